package com.esri.arcgisruntime.internal.jni;

/**
 * Read-only wrapper. The constructor is private, so instances only come from existing native
 * handles.
 */
public class CoreRangeDomain extends CoreDomain {
    /**
    * Creates a CoreRangeDomain object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreRangeDomain createCoreRangeDomainFromHandle(long handle) {
        CoreRangeDomain result = null;
        if (handle != 0) {
            result = new CoreRangeDomain();
            // Frees any handle set during construction before adopting the given one. Handle 0
            // yields null.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }
    // Default constructor
    private CoreRangeDomain() {
    }
    public CoreElement getMaxValue() {
        return CoreElement.createCoreElementFromHandle(nativeGetMaxValue(getHandle()));
    }
    public CoreElement getMinValue() {
        return CoreElement.createCoreElementFromHandle(nativeGetMinValue(getHandle()));
    }

    private static native long nativeGetMaxValue(long handle);
    private static native long nativeGetMinValue(long handle);
}
