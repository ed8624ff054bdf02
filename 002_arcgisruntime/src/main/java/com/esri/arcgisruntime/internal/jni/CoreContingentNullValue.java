/*
 * Wraps a native contingent value of the null kind and adds no members; because its constructor is
 * private, instances come only from this handle factory, which
 * CoreContingentValue.createFromHandle calls.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentNullValue extends CoreContingentValue {

    public static CoreContingentNullValue createCoreContingentNullValueFromHandle(long handle) {
        CoreContingentNullValue instance = null;

        if (handle != 0) {
            instance = new CoreContingentNullValue();

            if (instance.mHandle != 0) {
                CoreContingentNullValue.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private CoreContingentNullValue() {
    }

}
