/*
 * Wraps a native contingent range value by handle and exposes its minimum and maximum as
 * CoreElement objects; instances come only from this handle factory, which the base class
 * dispatcher calls for the range type.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentRangeValue extends CoreContingentValue {

    public static CoreContingentRangeValue createCoreContingentRangeValueFromHandle(long handle) {
        CoreContingentRangeValue instance = null;

        if (handle != 0) {
            instance = new CoreContingentRangeValue();

            if (instance.mHandle != 0) {
                CoreContingentRangeValue.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeGetMaxValue(long handle);

    private static native long nativeGetMinValue(long handle);

    private CoreContingentRangeValue() {
    }

    public CoreElement getMaxValue() {
        // Both bounds are read from native on every call and are not cached in this wrapper.
        return CoreElement.fromHandle(CoreContingentRangeValue.nativeGetMaxValue(getHandle()));
    }

    public CoreElement getMinValue() {
        return CoreElement.fromHandle(CoreContingentRangeValue.nativeGetMinValue(getHandle()));
    }

}
