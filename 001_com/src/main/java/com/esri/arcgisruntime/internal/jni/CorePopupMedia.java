/*
 * Wraps a native popup media entry, exposing its caption, title, media type and a nested value
 * object through static native methods keyed by handle. Text is decoded from the UTF-8 bytes that
 * native code returns. The type crosses as an int mapped through PopupMediaType. The value travels
 * as the handle of a CorePopupMediaValue wrapper. The wrapper's native object is freed at most
 * once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMedia {
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer; 0 means no object, as after dispose.
     */
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0. Otherwise the constructor's allocation is destroyed and nativePointer is
     * adopted, to be freed on finalization.
     */
    public static CorePopupMedia fromPointer(long nativePointer) {
        CorePopupMedia jniCorePopupMedia = null;
        if (nativePointer != 0) {
            jniCorePopupMedia = new CorePopupMedia();
            if (jniCorePopupMedia.handle != 0) {
                nativeDestroy(jniCorePopupMedia.handle);
            }
            jniCorePopupMedia.handle = nativePointer;
        }
        return jniCorePopupMedia;
    }
    
    private static native long nativeCreate();
    public CorePopupMedia() {
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    private static native byte[] nativeGetCaption(long nativeHandle);
    public String getCaption() {
        // Decodes the native UTF-8 bytes, and a null array yields null; getTitle does the same.
        byte[] jniResult = nativeGetCaption(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected; if it happens,
                // the error is rethrown with its cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetCaption(long nativeHandle, String caption);
    public void setCaption(String caption) {
        // The string is passed to native code unchanged.
        String jniCaption = caption;
        
        nativeSetCaption(getHandle(), jniCaption);
        
    }
    
    private static native byte[] nativeGetTitle(long nativeHandle);
    public String getTitle() {
        byte[] jniResult = nativeGetTitle(getHandle());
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
    
    private static native void nativeSetTitle(long nativeHandle, String title);
    public void setTitle(String title) {
        String jniTitle = title;
        
        nativeSetTitle(getHandle(), jniTitle);
        
    }
    
    private static native int nativeGetType(long nativeHandle);
    public PopupMediaType getType() {
        int jniResult = nativeGetType(getHandle());
        // The native int is mapped to an enum constant by PopupMediaType.fromValue.
        PopupMediaType result = PopupMediaType.fromValue(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetType(long nativeHandle, int type);
    public void setType(PopupMediaType type) {
        // type must be non-null; getValue on null throws NullPointerException before the native
        // call.
        int jniType = type.getValue();
        
        nativeSetType(getHandle(), jniType);
        
    }
    
    private static native long nativeGetValue(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CorePopupMediaValue getValue() {
        long jniResult = nativeGetValue(getHandle());
        // Each call wraps the returned pointer in a new CorePopupMediaValue, or returns null when
        // native code gives 0.
        com.esri.arcgisruntime.internal.jni.CorePopupMediaValue result = CorePopupMediaValue.fromPointer(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetValue(long nativeHandle, long value);
    public void setValue(com.esri.arcgisruntime.internal.jni.CorePopupMediaValue value) {
        // A null value is sent to native code as handle 0.
        long jniValue = value != null ? value.getHandle() : 0;
        
        nativeSetValue(getHandle(), jniValue);
        
    }

    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMedia.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet admits only the first call, so nativeDestroy runs at most once before the
        // handle is zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }    

    protected static native void nativeDestroy(long nativeHandle);
}
