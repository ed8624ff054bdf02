package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents formatting options (numbers and dates) for a number of different field types.
 */
public class CorePopupFieldFormat {

    static {
        // Ensures the runtime environment is initialized before any native method of this class
        // runs.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Create a CorePopupFieldFormat from a pre-existing handle.
     *
     * @return the instance of the CorePopupFieldFormat for the handle
     */
    public static CorePopupFieldFormat createCorePopupFieldFormatFromHandle(long handle) {
        CorePopupFieldFormat result = null;
        if (handle != 0) {
            result = new CorePopupFieldFormat();
            // The public constructor has already created a native format. It is destroyed here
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

    public CorePopupFieldFormat() {
        mHandle = nativeCreate();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the handle to the native CorePopupFieldFormat instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Gets the format used on a date field.
     *
     * @return date format
     */
    public CorePopupDateFormat getDateFormat() {
        return CorePopupDateFormat.fromValue(nativeGetDateFormat(getHandle()));
    }
    private static native int nativeGetDateFormat(long handle);

    /**
     * Sets the format used on a date field.
     *
     * @param date_format date format
     */
    public void setDateFormat(CorePopupDateFormat date_format) {
        // A null date_format throws NullPointerException here, before any native call.
        nativeSetDateFormat(getHandle(), date_format.getValue());
    }
    private static native void nativeSetDateFormat(long handle, int date_format);

    /**
     * Gets number of decimal places to show after decimal point for currency or number field.
     *
     * @return decimal places
     */
    public long getDecimalPlaces() {
        return nativeGetDecimalPlaces(getHandle());
    }
    private static native long nativeGetDecimalPlaces(long handle);

    /**
     * Sets number of decimal places to show after decimal point for currency or number field.
     *
     * @param decimal_places decimal places
     */
    public void setDecimalPlaces(long decimal_places) {
        // The value is passed through unchanged, with no range check on this side, negative
        // numbers included.
        nativeSetDecimalPlaces(getHandle(), decimal_places);
    }
    private static native void nativeSetDecimalPlaces(long handle, long decimal_places);

    /**
     * Gets whether to show number grouping symbol for currency or number fields.
     *
     * @return use thousands separator
     */
    public boolean getUseThousandsSeparator() {
        return nativeGetUseThousandsSeparator(getHandle());
    }
    private static native boolean nativeGetUseThousandsSeparator(long handle);

    /**
     * Sets whether to show number grouping symbol for currency or number fields.
     *
     * @param use_thousands_separator use thousands separator
     */
    public void setUseThousandsSeparator(boolean use_thousands_separator) {
        nativeSetUseThousandsSeparator(getHandle(), use_thousands_separator);
    }
    private static native void nativeSetUseThousandsSeparator(long handle, boolean use_thousands_separator);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The exception is logged instead of rethrown, so super.finalize still runs.
            System.err.println("Error - exception thrown in finalizer of CorePopupFieldFormat.\n" + e.getMessage());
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
        // compareAndSet makes nativeDestroy run at most once, even if dispose and finalize race.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed after the destroy, so later getHandle calls return 0 instead of a freed
            // handle.
            mHandle = 0;
        }
    }

    // native method to create the state of a CorePopupFieldFormat
    private static native long nativeCreate();
}
