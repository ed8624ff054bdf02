/*
 * Wraps the native data behind a popup media entry: a list of field names, link and source URLs,
 * and the names of a normalize field and a tooltip field. String getters decode the UTF-8 bytes
 * native code returns, keeping null as null, and setters pass Java strings straight through. The
 * field names come back as a CoreVector built from a native handle. The constructor or fromPointer
 * sets the handle, and dispose, reached from finalize, destroys it once and zeroes it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMediaValue {
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer given to every accessor; 0 means none, as after dispose.
     */
    protected long handle;

    static {
        // Class initialization runs this before any constructor or static method, so the
        // environment is initialized before the first native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0. Otherwise it destroys the object the constructor allocated and stores
     * nativePointer, which the wrapper frees when finalized.
     */
    public static CorePopupMediaValue fromPointer(long nativePointer) {
        CorePopupMediaValue jniCorePopupMediaValue = null;
        if (nativePointer != 0) {
            jniCorePopupMediaValue = new CorePopupMediaValue();
            if (jniCorePopupMediaValue.handle != 0) {
                nativeDestroy(jniCorePopupMediaValue.handle);
            }
            jniCorePopupMediaValue.handle = nativePointer;
        }
        return jniCorePopupMediaValue;
    }
    
    private static native long nativeCreate();
    public CorePopupMediaValue() {
        // Allocates a new native value object owned by this wrapper.
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    private static native long nativeGetFieldNames(long nativeHandle);
    public com.esri.arcgisruntime.internal.jni.CoreVector getFieldNames() {
        long jniResult = nativeGetFieldNames(getHandle());
        // The list is wrapped by CoreVector.fromHandle; this class has no setter for it.
        com.esri.arcgisruntime.internal.jni.CoreVector result = CoreVector.fromHandle(jniResult);

        
        
        return result;
    }
    
    private static native byte[] nativeGetLinkURL(long nativeHandle);
    public String getLinkURL() {
        // Decodes the native UTF-8 bytes, and a null array gives null. The other string getters
        // here use the same steps.
        byte[] jniResult = nativeGetLinkURL(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not
                // expected. Any failure surfaces as an ArcGISRuntimeException with the original
                // cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetLinkURL(long nativeHandle, String linkURL);
    public void setLinkURL(String linkURL) {
        // The URL string is passed to native code unchanged; this wrapper does no validation.
        String jniLinkURL = linkURL;
        
        nativeSetLinkURL(getHandle(), jniLinkURL);
        
    }
    
    private static native byte[] nativeGetNormalizeFieldName(long nativeHandle);
    public String getNormalizeFieldName() {
        // Same decoding as getLinkURL, applied to the normalize field name.
        byte[] jniResult = nativeGetNormalizeFieldName(getHandle());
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
    
    private static native void nativeSetNormalizeFieldName(long nativeHandle, String normalizeFieldName);
    public void setNormalizeFieldName(String normalizeFieldName) {
        // Passed unchanged, so null reaches native code as null.
        String jniNormalizeFieldName = normalizeFieldName;
        
        nativeSetNormalizeFieldName(getHandle(), jniNormalizeFieldName);
        
    }
    
    private static native byte[] nativeGetSourceURL(long nativeHandle);
    public String getSourceURL() {
        // Same UTF-8 decoding and null handling as the other getters.
        byte[] jniResult = nativeGetSourceURL(getHandle());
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
    
    private static native void nativeSetSourceURL(long nativeHandle, String sourceURL);
    public void setSourceURL(String sourceURL) {
        String jniSourceURL = sourceURL;
        
        nativeSetSourceURL(getHandle(), jniSourceURL);
        
    }
    
    private static native byte[] nativeGetTooltipFieldName(long nativeHandle);
    public String getTooltipFieldName() {
        // Same decoding path, applied to the tooltip field name.
        byte[] jniResult = nativeGetTooltipFieldName(getHandle());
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
    
    private static native void nativeSetTooltipFieldName(long nativeHandle, String tooltipFieldName);
    public void setTooltipFieldName(String tooltipFieldName) {
        String jniTooltipFieldName = tooltipFieldName;
        
        nativeSetTooltipFieldName(getHandle(), jniTooltipFieldName);
        
    }

    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupMediaValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller passes compareAndSet, so the handle is destroyed at most once and
        // then zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }    

    /**
     * Static, so fromPointer can free the constructor's allocation before adopting another
     * pointer.
     */
    protected static native void nativeDestroy(long nativeHandle);
}
