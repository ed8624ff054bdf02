/*
 * Wraps a native description of a range domain, holding a name, a field type and minimum and
 * maximum values as CoreElement objects. The constructor and setters pass each element's handle,
 * or 0 for null, and getters wrap returned handles with CoreElement.fromHandle. The handle field
 * and disposal are inherited from CoreDomainDescription.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRangeDomainDescription extends CoreDomainDescription {
    /**
    * Creates a CoreRangeDomainDescription object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreRangeDomainDescription createCoreRangeDomainDescriptionFromHandle(long handle) {
        CoreRangeDomainDescription result = null;
        // A 0 handle yields null; otherwise any handle set during construction is destroyed and
        // replaced by the given one.
        if (handle != 0) {
            result = new CoreRangeDomainDescription();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }
    // Default constructor
    private CoreRangeDomainDescription() {
    }

    public CoreRangeDomainDescription(String name, FieldType field_type, CoreElement min_value, CoreElement max_value) {
        // field_type must be non-null because getValue is called on it; name is passed as a Java
        // String, and a null element is sent as 0.
        mHandle = nativeCreateWithNameTypeAndRange(name, field_type.getValue(), min_value != null ? min_value.getHandle() : 0,
                max_value != null ? max_value.getHandle() : 0);
    }
    public CoreElement getMaxValue() {
        return CoreElement.fromHandle(nativeGetMaxValue(getHandle()));
    }
    public void setMaxValue(CoreElement max_value) {
        nativeSetMaxValue(getHandle(), max_value != null ? max_value.getHandle() : 0);
    }
    public CoreElement getMinValue() {
        return CoreElement.fromHandle(nativeGetMinValue(getHandle()));
    }
    public void setMinValue(CoreElement min_value) {
        nativeSetMinValue(getHandle(), min_value != null ? min_value.getHandle() : 0);
    }

    private static native long nativeCreateWithNameTypeAndRange(String name, int field_type, long min_value, long max_value);
    private static native long nativeGetMaxValue(long handle);
    private static native long nativeGetMinValue(long handle);
    private static native void nativeSetMaxValue(long handle, long max_value);
    private static native void nativeSetMinValue(long handle, long min_value);
}
