/*
 * Wraps a native edit-fields object held by a long handle and exposes five text properties read
 * from it. Instances come from fromHandle, which adopts a nonzero handle and returns null for
 * zero, so the Java object then owns that native object. Each getter passes the handle to its
 * static native method, gets back a byte array, and decodes it as UTF-8. A null array gives a null
 * result. The native object is released by dispose, which finalize calls and an atomic flag
 * guards, so the destroy call happens at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Information on who created and edited the related object and on which dates.
 */
public class CoreEditFieldsInfo 
{
    /**
     * Zero stands for no native object and yields null rather than a wrapper with an empty handle.
     * Any other value becomes owned by the returned object and is destroyed when that object is
     * finalized.
     */
    public static CoreEditFieldsInfo fromHandle(long nativeHandle) 
    {
        CoreEditFieldsInfo ret = null;
        if (nativeHandle != 0) {
            ret = new CoreEditFieldsInfo();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = nativeHandle;
        }
        return ret;
    }
    
    /**
     * Constructor used when marshaling a return value.
     */
    protected CoreEditFieldsInfo() 
    {
    }

    /**
     * The handle to the underlying object
     */
    protected long handle;

    /**
     * The handle to the internal native created object
     */
    public long getHandle() { return handle; }

    /**
     * Flipped once by dispose through compareAndSet, so repeated or concurrent disposal reaches
     * nativeDestroy at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the creation date field.
     */
    public String getCreationDate() 
    {
        String strRet = null;
        // The native side returns raw bytes rather than a Java string. Null means no value and
        // passes straight through as a null result.
        byte[] bytes = nativeGetCreationDateField(getHandle());
        if (bytes != null) {
            try {
                // Decoded explicitly as UTF-8, so the result does not depend on the platform's
                // default charset.
                strRet = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // A decoding failure surfaces as an ArcGISRuntimeException with the common
                // user-defined failure code, keeping the original exception as its cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return strRet;
    }
    
    /**
     * Gets the creator field.
     */
    public String getCreator() 
    {
        String strRet = null;
        // Same null pass-through and UTF-8 decoding as getCreationDate, applied to the creator
        // bytes.
        byte[] bytes = nativeGetCreatorField(getHandle());
        if (bytes != null) {
            try {
                strRet = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return strRet;
    }
    
    /**
     * Gets the edit date field.
     */
    public String getEditDate() 
    {
        String strRet = null;
        // Same null pass-through and UTF-8 decoding as getCreationDate, applied to the edit date
        // bytes.
        byte[] bytes = nativeGetEditDateField(getHandle());
        if (bytes != null) {
            try {
                strRet = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return strRet;
    }
    
    /**
     * Gets the editor field.
     */
    public String getEditor() 
    {
        String strRet = null;
        // Same null pass-through and UTF-8 decoding as getCreationDate, applied to the editor
        // bytes.
        byte[] bytes = nativeGetEditorField(getHandle());
        if (bytes != null) {
            try {
                strRet = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return strRet;
    }
    
    /**
     * Gets the realm.
     */
    public String getRealm() 
    {
        String strRet = null;
        // Same null pass-through and UTF-8 decoding as getCreationDate, applied to the realm
        // bytes.
        byte[] bytes = nativeGetRealm(getHandle());
        if (bytes != null) {
            try {
                strRet = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return strRet;
    }
    
    @Override
    protected void finalize() throws Throwable 
    {
        try {
            // Exceptions from disposal are printed rather than rethrown, so super.finalize in the
            // finally block still runs.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreEditFieldsInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() 
    {
        // Only the first caller to flip the flag reaches the destroy call, and later calls do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Reset after destroying, so getHandle reports 0 for a released wrapper.
            handle = 0;
        }
    }

    /**
     * Runtime Core Destructor.
     */
    protected static native void nativeDestroy(long nativeHandle);

    // CreationDateField Method

    /**
     * Gets the creation date field.
     */
    private static native byte[] nativeGetCreationDateField(long handle);

    // CreatorField Method

    /**
     * Gets the creator field.
     */
    private static native byte[] nativeGetCreatorField(long handle);

    // EditDateField Method

    /**
     * Gets the edit date field.
     */
    private static native byte[] nativeGetEditDateField(long handle);

    // EditorField Method

    /**
     * Gets the editor field.
     */
    private static native byte[] nativeGetEditorField(long handle);

    // Realm Method

    /**
     * Gets the realm.
     */
    private static native byte[] nativeGetRealm(long handle);

    static {
        // Runs when the class is initialized, which happens before any of its static native
        // methods can be invoked.
        ArcGISRuntimeEnvironment.initialize();
    }
}
