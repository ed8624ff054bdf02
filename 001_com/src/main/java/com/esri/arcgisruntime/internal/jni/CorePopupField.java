/*
 * Exposes a native popup field's name, label, tooltip, editable and visible flags, string option
 * and display format by forwarding each accessor to a static native method keyed by handle. Text
 * arrives as UTF-8 bytes and is decoded here. The string option crosses as an int mapped through
 * PopupStringFieldOption. The format travels as the handle of a CorePopupFieldFormat wrapper. The
 * wrapper's native object, created by the constructor or adopted by fromPointer, is freed at most
 * once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupField {
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer used by every accessor; 0 means none, as after dispose.
     */
    protected long handle;

    static {
        // Class initialization runs this before any constructor or static method, so the runtime
        // environment is initialized before the first native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0. Otherwise the constructor allocates a native object, which is destroyed
     * at once and replaced by nativePointer, and the wrapper then frees nativePointer when
     * finalized.
     */
    public static CorePopupField fromPointer(long nativePointer) {
        CorePopupField jniCorePopupField = null;
        if (nativePointer != 0) {
            jniCorePopupField = new CorePopupField();
            if (jniCorePopupField.handle != 0) {
                nativeDestroy(jniCorePopupField.handle);
            }
            jniCorePopupField.handle = nativePointer;
        }
        return jniCorePopupField;
    }
    
    private static native long nativeCreate();
    public CorePopupField() {
        // Allocates a new native field object owned by this wrapper.
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    private static native byte[] nativeGetFieldName(long nativeHandle);
    public String getFieldName() {
        // Decodes the native UTF-8 bytes, and a null array yields null. getLabel and getTooltip
        // decode the same way.
        byte[] jniResult = nativeGetFieldName(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected. Any failure is
                // rethrown as an ArcGISRuntimeException with the cause attached.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetFieldName(long nativeHandle, String fieldName);
    public void setFieldName(String fieldName) {
        // The Java string goes to native code unchanged.
        String jniFieldName = fieldName;
        
        nativeSetFieldName(getHandle(), jniFieldName);
        
    }
    
    private static native long nativeGetFormat(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CorePopupFieldFormat getFormat() {
        long jniResult = nativeGetFormat(getHandle());
        // Each call builds a new CorePopupFieldFormat through fromPointer, or returns null when
        // native code returns 0.
        com.esri.arcgisruntime.internal.jni.CorePopupFieldFormat result = CorePopupFieldFormat.fromPointer(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetFormat(long nativeHandle, long format);
    public void setFormat(com.esri.arcgisruntime.internal.jni.CorePopupFieldFormat format) {
        // A null format is sent as handle 0.
        long jniFormat = format != null ? format.getHandle() : 0;
        
        nativeSetFormat(getHandle(), jniFormat);
        
    }
    
    private static native boolean nativeGetIsEditable(long nativeHandle);
    public boolean getIsEditable() {
        // Read from native code on each call; the Java side stores no copy.
        boolean jniResult = nativeGetIsEditable(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetIsEditable(long nativeHandle, boolean isEditable);
    public void setIsEditable(boolean isEditable) {
        boolean jniIsEditable = isEditable;
        nativeSetIsEditable(getHandle(), jniIsEditable);
    }
    
    private static native boolean nativeGetIsVisible(long nativeHandle);
    public boolean getIsVisible() {
        boolean jniResult = nativeGetIsVisible(getHandle());
        boolean result;
        result = jniResult;
        return result;
    }
    
    private static native void nativeSetIsVisible(long nativeHandle, boolean isVisible);
    public void setIsVisible(boolean isVisible) {
        boolean jniIsVisible = isVisible;
        nativeSetIsVisible(getHandle(), jniIsVisible);
    }
    
    private static native byte[] nativeGetLabel(long nativeHandle);
    public String getLabel() {
        byte[] jniResult = nativeGetLabel(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetLabel(long nativeHandle, String label);
    public void setLabel(String label) {
        String jniLabel = label;
        
        nativeSetLabel(getHandle(), jniLabel);
        
    }
    
    private static native int nativeGetStringFieldOption(long nativeHandle);
    public PopupStringFieldOption getStringFieldOption() {
        int jniResult = nativeGetStringFieldOption(getHandle());
        // The native int is mapped to an enum constant by PopupStringFieldOption.fromValue.
        PopupStringFieldOption result = PopupStringFieldOption.fromValue(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetStringFieldOption(long nativeHandle, int stringFieldOption);
    public void setStringFieldOption(PopupStringFieldOption stringFieldOption) {
        // stringFieldOption must be non-null; getValue on null throws NullPointerException before
        // any native call.
        int jniStringFieldOption = stringFieldOption.getValue();
        
        nativeSetStringFieldOption(getHandle(), jniStringFieldOption);
        
    }
    
    private static native byte[] nativeGetTooltip(long nativeHandle);
    public String getTooltip() {
        byte[] jniResult = nativeGetTooltip(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetTooltip(long nativeHandle, String tooltip);
    public void setTooltip(String tooltip) {
        String jniTooltip = tooltip;
        
        nativeSetTooltip(getHandle(), jniTooltip);
        
    }

    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first call through, so nativeDestroy runs at most once
        // before the handle is zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }    

    /**
     * Static so fromPointer can free the constructor's allocation.
     */
    protected static native void nativeDestroy(long nativeHandle);
}
