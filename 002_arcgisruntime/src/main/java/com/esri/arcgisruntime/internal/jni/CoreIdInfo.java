/*
 * Wraps a native id info object that holds an id, a name and an object type. createFromHandle
 * reads the native type and routes the handle to the feature service or map service subclass
 * factory, or to createCoreIdInfoFromHandle for a plain IDINFO. Each wrapper owns its handle until
 * dispose or the finalizer releases it once through nativeDestroy.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdInfo {

    protected long mHandle;

    /**
     * Handle 0 returns null. A type not covered by the switch throws UnsupportedOperationException
     * naming that type.
     */
    public static CoreIdInfo createFromHandle (long handle) {
        CoreIdInfo result = null;
        if (handle != 0) {
            CoreIdInfoType type = CoreIdInfoType.fromValue(CoreIdInfo.nativeGetObjectType(handle));
            switch (type) {
                case FEATURESERVICELAYERIDINFO:
                    result = CoreFeatureServiceLayerIdInfo.createCoreFeatureServiceLayerIdInfoFromHandle(handle);
                    break;
                case IDINFO:
                    // A plain IDINFO goes to the base factory, which wraps the handle without
                    // another type lookup.
                    result = CoreIdInfo.createCoreIdInfoFromHandle(handle);
                    break;
                case MAPSERVICELAYERIDINFO:
                    result = CoreMapServiceLayerIdInfo.createCoreMapServiceLayerIdInfoFromHandle(handle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return result;
    }

    public static CoreIdInfo createCoreIdInfoFromHandle (long handle) {
        CoreIdInfo result = null;
        if (handle != 0) {
            result = new CoreIdInfo();
            // Any handle a constructor had set is released before the adopted one replaces it.
            if (result.mHandle != 0) {
                CoreIdInfo.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreIdInfo() {
    }

    public long getHandle() {
        return mHandle;
    }

    public long getId () {
        return nativeGetId(this.getHandle());
    }

    /**
     * Decodes the native UTF-8 bytes, returning null when none come back. An encoding failure
     * becomes an ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code.
     */
    public String getName () {
        String retVal = null;
        byte[] byteArray = nativeGetName(this.getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    /**
     * Reads the type from native code on every call; nothing is cached.
     */
    public CoreIdInfoType getObjectType () {
        return CoreIdInfoType.fromValue(nativeGetObjectType(this.getHandle()));
    }

    /**
     * Makes release happen once even if both dispose and the finalizer run.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from disposal are printed, not propagated, and super.finalize always runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdInfo.\n" + e.getMessage());
            e.printStackTrace();
        }finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // The first caller destroys a nonzero handle and zeroes mHandle; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            mHandle = 0;
        }
    }

    static {
        // Initializes the runtime environment before any native method of this class can be
        // called.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long pointer);

    private static native long nativeGetId (long handle);

    private static native byte[] nativeGetName (long handle);

    private static native int nativeGetObjectType (long handle);

}
