/*
 * Wraps a native popup expression through its handle and exposes its expression text, name, title
 * and return type through static native methods. Strings come back as UTF-8 bytes and are decoded
 * here, while the return type crosses as an int. The constructor is protected and allocates
 * nothing, so instances normally come from fromPointer. The wrapper then frees the adopted pointer
 * once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupExpression {
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer; 0 until fromPointer stores one, and 0 again after dispose.
     */
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for 0 and otherwise wraps nativePointer. Because the constructor allocates
     * nothing, handle is still 0 here and the nativeDestroy branch is skipped.
     */
    public static CorePopupExpression fromPointer(long nativePointer) {
        CorePopupExpression jniCorePopupExpression = null;
        if (nativePointer != 0) {
            jniCorePopupExpression = new CorePopupExpression();
            if (jniCorePopupExpression.handle != 0) {
                nativeDestroy(jniCorePopupExpression.handle);
            }
            jniCorePopupExpression.handle = nativePointer;
        }
        return jniCorePopupExpression;
    }
    

    /**
     * Protected and empty, so handle stays 0; only this package and subclasses can call it.
     */
    protected CorePopupExpression() { 
    
    }

    public long getHandle() {
        return handle;
    }
    
    private static native byte[] nativeGetExpression(long nativeHandle);
    /**
     * Decodes the native UTF-8 bytes, and a null array gives null. getName and getTitle decode the
     * same way.
     */
    public String getExpression() {
        byte[] jniResult = nativeGetExpression(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                // Not expected to run, since every Java platform must support UTF-8. The failure
                // is rethrown as an ArcGISRuntimeException with the original as cause.
                throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetExpression(long nativeHandle, String expression);
    public void setExpression(String expression) {
        // The string is passed to native code without encoding; the other string setters do the
        // same.
        String jniExpression = expression;
        
        nativeSetExpression(getHandle(), jniExpression);
        
    }
    
    private static native byte[] nativeGetName(long nativeHandle);
    public String getName() {
        byte[] jniResult = nativeGetName(getHandle());
        String result = null;
        
        if (jniResult != null) {
            try {
                result = new String(jniResult, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        

        
        
        return result;
    }
    
    private static native void nativeSetName(long nativeHandle, String name);
    public void setName(String name) {
        String jniName = name;
        
        nativeSetName(getHandle(), jniName);
        
    }
    
    private static native int nativeGetReturnType(long nativeHandle);
    public CorePopupExpressionReturnType getReturnType() {
        int jniResult = nativeGetReturnType(getHandle());
        // Maps the native integer to an enum constant through
        // CorePopupExpressionReturnType.fromValue.
        CorePopupExpressionReturnType result = CorePopupExpressionReturnType.fromValue(jniResult);
        
        
        return result;
    }
    
    private static native void nativeSetReturnType(long nativeHandle, int returnType);
    public void setReturnType(CorePopupExpressionReturnType returnType) {
        // returnType must not be null, since getValue on null throws NullPointerException before
        // native code is reached.
        int jniReturnType = returnType.getValue();
        
        nativeSetReturnType(getHandle(), jniReturnType);
        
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
                throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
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

    
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupExpression.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call passes compareAndSet, so the pointer is destroyed at most once and
        // then zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }    

    /**
     * Static, so fromPointer can free a handle without going through an instance method.
     */
    protected static native void nativeDestroy(long nativeHandle);
}
