/*
 * Wraps a native layer id info that exposes a numeric id and a UTF-8 name. fromHandle reads the
 * native object type and dispatches to the base wrapper or to the map-service or feature-service
 * subclass factory, so callers get the most specific wrapper. fromBaseHandle builds the plain
 * wrapper without that check. The handle is destroyed once by the finalizer, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdInfo {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Chooses the wrapper class from the native object type, so map- and feature-service-layer id infos
     * get their subclass. A zero handle yields null.
     */
    public static CoreIdInfo fromHandle(long handle) {

        CoreIdInfo result = null;

        if (handle != 0) {

            // The type is read from the raw handle before any wrapper owns it.
            LayerIdInfoType objectType = LayerIdInfoType.fromValue(nativeGetObjectType(handle));

            switch (objectType) {

                case IDINFO:
                    result = fromBaseHandle(handle);
                    break;

                case MAPSERVICELAYERIDINFO:
                    result = CoreMapServiceLayerIdInfo.createMapServiceLayerIdInfoFromHandle(handle);
                    break;

                case FEATURESERVICELAYERIDINFO:
                    result = CoreFeatureServiceLayerIdInfo.createCoreFeatureServiceLayerIdInfoFromHandle(handle);
                    break;

                default:
                    // Any other type is rejected instead of falling back to a base wrapper.
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }

        return result;
    }

    /**
     * Adopts the handle as a plain CoreIdInfo whatever its native type. A zero handle yields null.
     */
    public static CoreIdInfo fromBaseHandle(long handle) {
        CoreIdInfo result = null;

        if (handle != 0) {
            result = new CoreIdInfo();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            result.handle = handle;
        }

        return result;
    }

    protected CoreIdInfo() {
    }

    public long getHandle() {
        return handle;
    }

    public long getId() {
        return nativeGetId(getHandle());
    }

    /**
     * Native code returns the name as bytes, which are decoded as UTF-8; a null buffer gives a
     * null name.
     */
    public String getName() {
        String result = null;

        byte[] nameBuffer = nativeGetName(getHandle());

        if (nameBuffer != null) {
            try {
                result = new String(nameBuffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // A failed decode is rethrown as ArcGISRuntimeException with
                // COMMONUSERDEFINEDFAILURE's value and the original cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return result;
    }

    /**
     * Reads the same native type code that fromHandle switches on.
     */
    public LayerIdInfoType getObjectType() {
        return LayerIdInfoType.fromValue(nativeGetObjectType(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native id info on collection. Errors are printed so super.finalize still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // compareAndSet ensures the handle is destroyed at most once and then zeroed.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long idInfoNativeHandle);

    private static native long nativeGetId(long nativeHandle);

    private static native byte[] nativeGetName(long nativeHandle);

    private static native int nativeGetObjectType(long nativeHandle);
}
