/*
 * Holds a popup field's display format in a native object: date format, decimal places and whether
 * to use a thousands separator. Each of these is read or written through a static native method
 * keyed by handle. The native object, created by the constructor or adopted by fromPointer, is
 * freed at most once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupFieldFormat {
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0. Otherwise it destroys the constructor's own allocation and adopts
     * nativePointer.
     */
    public static CorePopupFieldFormat fromPointer(long nativePointer) {
        CorePopupFieldFormat jniCorePopupFieldFormat = null;
        if (nativePointer != 0) {
            jniCorePopupFieldFormat = new CorePopupFieldFormat();
            if (jniCorePopupFieldFormat.handle != 0) {
                nativeDestroy(jniCorePopupFieldFormat.handle);
            }
            jniCorePopupFieldFormat.handle = nativePointer;
        }
        return jniCorePopupFieldFormat;
    }
    
    private static native long nativeCreate();
    public CorePopupFieldFormat() {
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    private static native int nativeGetDateFormat(long nativeHandle);
    public PopupDateFormat getDateFormat() {
        int jniResult = nativeGetDateFormat(getHandle());
        // The native int is mapped to an enum constant by PopupDateFormat.fromValue.
        PopupDateFormat result = PopupDateFormat.fromValue(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetDateFormat(long nativeHandle, int dateFormat);
    public void setDateFormat(PopupDateFormat dateFormat) {
        // dateFormat must be non-null, or getValue throws NullPointerException before native code
        // runs.
        int jniDateFormat = dateFormat.getValue();
        
        nativeSetDateFormat(getHandle(), jniDateFormat);
        
    }
    
    private static native long nativeGetDecimalPlaces(long nativeHandle);
    /**
     * The count travels as a Java long both ways, and this wrapper neither checks nor clamps it.
     */
    public long getDecimalPlaces() {
        long jniResult = nativeGetDecimalPlaces(getHandle());
        long result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetDecimalPlaces(long nativeHandle, long decimalPlaces);
    public void setDecimalPlaces(long decimalPlaces) {
        // Any long, including a negative one, is handed to native code unchanged.
        long jniDecimalPlaces = decimalPlaces;
        nativeSetDecimalPlaces(getHandle(), jniDecimalPlaces);
    }
    
    private static native boolean nativeGetUseThousandsSeparator(long nativeHandle);
    public boolean getUseThousandsSeparator() {
        boolean jniResult = nativeGetUseThousandsSeparator(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetUseThousandsSeparator(long nativeHandle, boolean useThousandsSeparator);
    public void setUseThousandsSeparator(boolean useThousandsSeparator) {
        boolean jniUseThousandsSeparator = useThousandsSeparator;
        nativeSetUseThousandsSeparator(getHandle(), jniUseThousandsSeparator);
    }

    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupFieldFormat.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller passes compareAndSet, so the handle is destroyed once and then
        // zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }    

    protected static native void nativeDestroy(long nativeHandle);
}
