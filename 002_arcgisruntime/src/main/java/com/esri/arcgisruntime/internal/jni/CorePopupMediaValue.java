package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native popup media value through mHandle. The wrapper owns that native object and
 * frees it once, through dispose() or, failing that, the finalizer.
 */
public class CorePopupMediaValue {

    static {
        // Runs before any native method of this class can be called, so the runtime environment is
        // initialized first.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for a zero handle. Otherwise the new wrapper takes ownership of the handle, and
     * disposing the wrapper destroys it.
     */
    public static CorePopupMediaValue createCorePopupMediaValueFromHandle(
            long handle)
    {
        CorePopupMediaValue p = null;
        if (handle != 0)
        {
            // The public constructor allocates its own native object. That object is destroyed
            // below, before the given handle replaces it, so it does not leak.
            p = new CorePopupMediaValue();
            // Always take ownership of the native object
            if (p.mHandle != 0)
                nativeDestroy(p.mHandle);
            p.mHandle = handle;
        }
        return p;
    }

    // handle
    protected long mHandle;

    // for disposing the object
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // default constructor
    public CorePopupMediaValue()
    {
        mHandle = nativeCreate();
    }

    // get the native handle of the object
    public long getHandle()
    {
        return mHandle;
    }

    // return the names of the fields that will be used to generate the media
    // content
    public CoreVector getFieldNames()
    {
        // Each call builds a new vector wrapper around the returned handle. The result is null
        // when the native side returns 0.
        return CoreVector.createCoreVectorFromHandle(nativeGetFieldNames(getHandle()));
    }

    // set the names of the fields that will be used to generate the media
    // content
    public void setFieldNames(
        CoreVector field_names)
    {
        // A null vector is passed to the native side as handle 0.
        nativeSetFieldNames(getHandle(), field_names != null ? field_names.getHandle() : 0);
    }

    // Link URL for the image
    public String getLinkURL()
    {
        // A null byte array from the native side gives null, not an empty string. Other values are
        // decoded as UTF-8.
        String retVal =null;
        byte[] byteArray = nativeGetLinkURL(getHandle());
        if (byteArray != null) {
            try {
                // UTF-8 is a charset every Java platform must support. The exception is wrapped
                // only because the String constructor declares it.
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    // Link URL for the image
    public void setLinkURL(
        String link_URL)
    {
        nativeSetLinkURL(getHandle(), link_URL);
    }

    // if there is a normalize _field specified
    public String getNormalizeFieldName()
    {
        String retVal =null;
        byte[] byteArray = nativeGetNormalizeFieldName(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    // if there is a normalize _field specified
    public void setNormalizeFieldName(
        String normalize_field_name)
    {
        nativeSetNormalizeFieldName(getHandle(), normalize_field_name);
    }

    // Source URL for the image
    public String getSourceURL()
    {
        String retVal =null;
        byte[] byteArray = nativeGetSourceURL(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    // Source URL for the image
    public void setSourceURL(
        String source_URL)
    {
        nativeSetSourceURL(getHandle(), source_URL);
    }

    // return the name of the field that will be used to hold the tooltip text
    public String getTooltipFieldName()
    {
        String retVal =null;
        byte[] byteArray = nativeGetTooltipFieldName(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    // set the name of the field that will be used to hold the tooltip text
    public void setTooltipFieldName(
        String tooltip_field_name)
    {
        nativeSetTooltipFieldName(getHandle(), tooltip_field_name);
    }

    // finalizer
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The finalizer prints the exception instead of rethrowing it, and super.finalize()
            // still runs.
            System.err.println("Error - exception thrown in finalizer of CorePopupMediaValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // dispose the object
    public void dispose()
    {
        disposeInner();
    }

    private void disposeInner()
    {
        // compareAndSet lets only the first caller destroy the native object. A repeated dispose()
        // or a finalizer run after dispose() does nothing.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // After disposal the handle is 0. Any later call passes 0 to the native methods.
            mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeCreate();
    private static native long nativeGetFieldNames(long mHandle);
    private static native void nativeSetFieldNames(long mHandle, long field_names);
    private static native byte[] nativeGetLinkURL(long mHandle);
    private static native void nativeSetLinkURL(long mHandle, String link_URL);
    private static native byte[] nativeGetNormalizeFieldName(long mHandle);
    private static native void nativeSetNormalizeFieldName(long mHandle, String normalize_field_name);
    private static native byte[] nativeGetSourceURL(long mHandle);
    private static native void nativeSetSourceURL(long mHandle, String source_URL);
    private static native byte[] nativeGetTooltipFieldName(long mHandle);
    private static native void nativeSetTooltipFieldName(long mHandle, String tooltip_field_name);
}
