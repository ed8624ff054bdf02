package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a popup field that can be added to a generic feature table or a service feature table to show as part of a
 * popup.
 */
public class CorePopupField {

    static {
        // Ensures the runtime environment is initialized before any native method of this class
        // runs.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Create a CorePopupField from a pre-existing handle.
     *
     * @return the instance of the CorePopupField for the handle
     */
    public static CorePopupField createCorePopupFieldFromHandle(long handle) {
        CorePopupField result = null;
        if (handle != 0) {
            result = new CorePopupField();
            // The public constructor has already created a native field. It is destroyed here
            // before the adopted handle replaces it, so it does not leak.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // The wrapper now owns the handle and destroys it on dispose or finalization, so wrap
            // a given handle only once.
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Every instance built this way owns a freshly created native field, released only by dispose
     * or finalization.
     */
    public CorePopupField() {
        mHandle = nativeCreate();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the handle to the native CorePopupField instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * The name of field.
     *
     * @return The name of the field.
     */
    public String getFieldName() {
        String retVal = null;
        // A null array gives a null result rather than an empty string. The UTF-8 catch is not
        // expected to run, since every Java platform supports UTF-8.
        byte[] byteArray = nativeGetFieldName(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    private static native byte[] nativeGetFieldName(long handle);

    /**
     * Sets The name of the field.
     *
     * @param field_name The name of the field.
     */
    public void setFieldName(String field_name) {
        nativeSetFieldName(getHandle(), field_name);
    }
    private static native void nativeSetFieldName(long handle, String field_name);

    /**
     * Formatting information for the field.
     *
     * @return popup field format
     */
    public CorePopupFieldFormat getFormat() {
        // Each call returns a new wrapper that owns the handle returned for that call; a zero
        // handle gives null.
        return CorePopupFieldFormat.createCorePopupFieldFormatFromHandle(nativeGetFormat(getHandle()));
    }
    private static native long nativeGetFormat(long handle);

    /**
     * Formatting information for the field.
     *
     * @param format popup field format
     */
    public void setFormat(CorePopupFieldFormat format) {
        // A null format is passed to the native side as a zero handle.
        nativeSetFormat(getHandle(), (format != null) ? format.getHandle() : 0);
    }
    private static native void nativeSetFormat(long handle, long format);

    /**
     * Indicates whether the field is editable.
     *
     * @return The field is editable.
     */
    public boolean getIsEditable() {
        return nativeGetIsEditable(getHandle());
    }
    private static native boolean nativeGetIsEditable(long handle);

    /**
     * Indicates whether the field is editable.
     *
     * @param is_editable The field is editable.
     */
    public void setIsEditable(boolean is_editable) {
        nativeSetIsEditable(getHandle(), is_editable);
    }
    private static native void nativeSetIsEditable(long handle, boolean is_editable);

    /**
     * Indicates whether the field is visible.
     *
     * @return The field is visible.
     */
    public boolean getIsVisible() {
        return nativeGetIsVisible(getHandle());
    }
    private static native boolean nativeGetIsVisible(long handle);

    /**
     * Indicates whether the field is visible.
     *
     * @param is_visible The field is visible.
     */
    public void setIsVisible(boolean is_visible) {
        nativeSetIsVisible(getHandle(), is_visible);
    }
    private static native void nativeSetIsVisible(long handle, boolean is_visible);

    /**
     * Legible label for this field.
     *
     * @return The label for this field.
     */
    public String getLabel() {
        String retVal = null;
        byte[] byteArray = nativeGetLabel(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    private static native byte[] nativeGetLabel(long handle);

    /**
     * Legible label for this field.
     *
     * @param label The label for this field.
     */
    public void setLabel(String label) {
        nativeSetLabel(getHandle(), label);
    }
    private static native void nativeSetLabel(long handle, String label);

    /**
     * Allows you to specify which fields will behave as string fields when the popup is used on fields of number or
     * date type.
     *
     * @return The string field option for this field.
     */
    public CorePopupStringFieldOption getStringFieldOption() {
        return CorePopupStringFieldOption.fromValue(nativeGetStringFieldOption(getHandle()));
    }
    private static native int nativeGetStringFieldOption(long handle);

    /**
     * Allows you to specify which fields will behave as string fields when the popup is used on fields of number or
     *         date type.
     *
     * @param string_field_option The string field option for this field.
     */
    public void setStringFieldOption(CorePopupStringFieldOption string_field_option) {
        // A null option throws NullPointerException here, before any native call.
        nativeSetStringFieldOption(getHandle(), string_field_option.getValue());
    }
    private static native void nativeSetStringFieldOption(long handle, int string_field_option);

    /**
     * Tooltip for this field.
     *
     * @return The tooltip for this field.
     */
    public String getTooltip() {
        String retVal = null;
        byte[] byteArray = nativeGetTooltip(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    private static native byte[] nativeGetTooltip(long handle);

    /**
     * Tooltip for this field.
     *
     * @param tooltip The tooltip for this field.
     */
    public void setTooltip(String tooltip) {
        nativeSetTooltip(getHandle(), tooltip);
    }
    private static native void nativeSetTooltip(long handle, String tooltip);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The exception is logged instead of rethrown, so super.finalize still runs. An Error
            // is not caught.
            System.err.println("Error - exception thrown in finalizer of CorePopupField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes of the underlying Core instance.
     */
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose and finalize reach nativeDestroy, even
        // across threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed after the destroy, so later getHandle calls return 0 instead of a freed
            // handle.
            mHandle = 0;
        }
    }

    // native method to create the state of a CorePopupField
    private static native long nativeCreate();
}
