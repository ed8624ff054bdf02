package com.esri.arcgisruntime.internal.jni;

/**
 * Only built from an existing native handle by the factory below, because the constructor is
 * private.
 */
public class CoreFeatureEditResult extends CoreEditResult
{
    public static CoreFeatureEditResult createCoreFeatureEditResultFromHandle(long handle)
    {
        // a handle of 0 yields null
        CoreFeatureEditResult result = null;

        if (handle != 0)
        {
            result = new CoreFeatureEditResult();

            // if mHandle is not already null then we need to destroy the c++ object
            // before resetting mHandle
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);

            result.mHandle = handle;
        }

        return result;
    }

    // Prevent instantiating this type using "new"
    private CoreFeatureEditResult()
    {
    }

    public CoreArray getAttachmentResults()
    {
        // Attachment results come back as an untyped CoreArray wrapper.
        return CoreArray.createFromHandle(nativeGetAttachmentResults(getHandle()));
    }

    // C++ methods
    private static native long nativeGetAttachmentResults(long handle);
}
