/*
 * Wraps a native contingent coded value by handle and exposes its coded value; instances come only
 * from this handle factory, which CoreContingentValue.createFromHandle calls for the coded-value
 * type.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentCodedValue extends CoreContingentValue {

    public static CoreContingentCodedValue createCoreContingentCodedValueFromHandle(long handle) {
        CoreContingentCodedValue instance = null;

        if (handle != 0) {
            instance = new CoreContingentCodedValue();

            if (instance.mHandle != 0) {
                CoreContingentCodedValue.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeGetCodedValue(long handle);

    private CoreContingentCodedValue() {
    }

    public CoreCodedValue getCodedValue() {
        // The native side is queried on every call, since this wrapper caches nothing.
        return CoreCodedValue.fromHandle(CoreContingentCodedValue.nativeGetCodedValue(getHandle()));
    }

}
