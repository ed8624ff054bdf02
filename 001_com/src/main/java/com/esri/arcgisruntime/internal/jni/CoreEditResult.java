package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The results of an edit.
 */
public class CoreEditResult 
{
    /**
     * Chooses the wrapper class from the native object type, so a feature edit result comes back
     * as CoreFeatureEditResult, not the base class. A zero handle gives null.
     */
    public static CoreEditResult fromHandle(long nativeHandle) 
    {
        CoreEditResult ret = null;
        if (nativeHandle != 0) {
            final EditResultType type = EditResultType.fromValue(nativeGetObjectType(nativeHandle));
            switch (type) {
            case EDITRESULT:
                ret = wrap(nativeHandle);
                break;
            case FEATUREEDITRESULT:
                ret = CoreFeatureEditResult.fromFeatureEditHandle(nativeHandle);
                break;
            default:
                // An unknown type throws without wrapping the handle, so no finalizer will ever
                // destroy that native object.
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
                        + type.toString());
            }
        }
        return ret;
    }

    /**
     * Wrap an existing CoreEditResult Instance from an existing native handle
     */
    public static CoreEditResult wrap(long nativeHandle) 
    {
        // Wraps the handle as the base class without checking its native type. fromHandle relies
        // on this only for EDITRESULT.
        CoreEditResult ret = null;
        if (nativeHandle != 0) {
            ret = new CoreEditResult();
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
    protected CoreEditResult() 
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

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets a value indicating whether the edit completed with errors.
     */
    public boolean isCompletedWithErrors() 
    {
        return nativeGetCompletedWithErrors(getHandle());
    }
    
    public EditOperation getEditOperation()
    {
        return EditOperation.fromValue(nativeGetEditOperation(getHandle()));
    }
    
    public CoreError getError() 
    {
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }
    
    /**
     * Gets the global ID.
     */
    public String getGlobalId() 
    {
        // Null from native stays null. Otherwise the bytes are decoded as UTF-8, which every Java
        // platform supports.
        String strRet = null;
        byte[] bytes = nativeGetGlobalId(getHandle());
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
     * Gets the object ID.
     */
    public long getObjectId() 
    {
        return nativeGetObjectId(getHandle());
    }
    
    @Override
    protected void finalize() throws Throwable 
    {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreEditResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() 
    {
        // compareAndSet makes the destroy run at most once. After that, the handle is 0 and
        // getters pass 0 to native.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    /**
     * Runtime Core Destructor.
     */
    protected static native void nativeDestroy(long nativeHandle);
    
    // Completed with errors method

    /**
     * Gets a value indicating whether the edit completed with errors.
     */
    private static native boolean nativeGetCompletedWithErrors(long handle);
    
    // EditOperation method
    
    private static native int nativeGetEditOperation(long handle);
    
    // Error method
    
    private static native long nativeGetError(long handle);
    
    // GlobalId Method

    /**
     * Gets the global ID.
     */
    private static native byte[] nativeGetGlobalId(long handle);
    
    // ObjectId Method

    /**
     * Gets the object ID.
     */
    private static native long nativeGetObjectId(long handle);
    
    // Object Type Method
    
    private static native int nativeGetObjectType(long handle);

    static {
        // Initializes the runtime before any native method of this class runs.
        ArcGISRuntimeEnvironment.initialize();
    }
}
