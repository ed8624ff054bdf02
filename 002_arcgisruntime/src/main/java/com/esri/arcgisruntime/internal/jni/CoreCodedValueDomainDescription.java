/*
 * Wraps a native coded-value domain description behind a long handle. It can be created from a
 * name, a field type and an array of values, and it offers get and set access to those values; the
 * handle field and the destroy call come from the parent class.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreCodedValueDomainDescription extends CoreDomainDescription {

    public static CoreCodedValueDomainDescription createCoreCodedValueDomainDescriptionFromHandle(long handle) {
        CoreCodedValueDomainDescription instance = null;

        if (handle != 0) {
            instance = new CoreCodedValueDomainDescription();

            // The no-argument constructor is used here, and any handle it left set is destroyed
            // before the given one is adopted, so the wrapper owns only the handle that was passed
            // in.
            if (instance.mHandle != 0) {
                CoreCodedValueDomainDescription.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private static native long nativeCreateWithNameTypeAndValues(String name, int field_type, long values);

    private static native long nativeGetValues(long handle);

    private static native void nativeSetValues(long handle, long values);

    private CoreCodedValueDomainDescription() {
    }

    public CoreCodedValueDomainDescription(String name, FieldType field_type, CoreArray values) {
        // A null values array is sent as handle 0, while field_type must not be null because
        // getValue is called on it.
        mHandle = CoreCodedValueDomainDescription.nativeCreateWithNameTypeAndValues(name, field_type.getValue(), values != null ? values.getHandle() : 0);
    }

    public CoreVector getValues() {
        return CoreVector.createCoreVectorFromHandle(CoreCodedValueDomainDescription.nativeGetValues(getHandle()));
    }

    public void setValues(CoreVector values) {
        CoreCodedValueDomainDescription.nativeSetValues(getHandle(), values != null ? values.getHandle() : 0);
    }

}
