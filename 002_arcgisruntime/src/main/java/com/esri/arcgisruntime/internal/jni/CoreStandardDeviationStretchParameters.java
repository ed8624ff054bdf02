/*
 * Stretch parameters defined by a standard deviation factor, stored in a native object whose
 * handle lives in the inherited handle field. The public constructor creates that object from a
 * factor, and the factory adopts an existing handle, returning null for 0. getFactor reads the
 * factor back from the native object.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreStandardDeviationStretchParameters extends CoreStretchParameters
{
    // Wraps an existing native handle
    public static CoreStandardDeviationStretchParameters createCoreStandardDeviationStretchParametersFromHandle(long handle)
    {
        CoreStandardDeviationStretchParameters value = null;
        if (handle != 0)
        {
            value = new CoreStandardDeviationStretchParameters();
            if (value.handle != 0)
              CoreStandardDeviationStretchParameters.nativeDestroy(value.handle);
            value.handle = handle;
        }
        return value;
    }

    private CoreStandardDeviationStretchParameters()
    {
    }
    
    public CoreStandardDeviationStretchParameters(double factor)
    {
        handle = nativeCreateWithFactor(factor);
    }

    public double getFactor()
    {
        return nativeGetFactor(getHandle());
    }
    

    private static native long nativeCreateWithFactor(double factor);
    private static native double nativeGetFactor(long handle);
}
