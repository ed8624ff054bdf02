/*
 * Wraps a native contingent value of the any-value kind and adds no members; because its
 * constructor is private, instances come only from this handle factory, which
 * CoreContingentValue.createFromHandle calls.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentAnyValue extends CoreContingentValue {

    public static CoreContingentAnyValue createCoreContingentAnyValueFromHandle(long handle) {
        CoreContingentAnyValue instance = null;

        if (handle != 0) {
            instance = new CoreContingentAnyValue();

            if (instance.mHandle != 0) {
                CoreContingentAnyValue.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private CoreContingentAnyValue() {
    }

}
