/*
 * Wraps a native key for offline-map parameters that is built either from a layer or from a
 * service feature table, depending on which constructor is used. Besides type and service URL
 * lookups, it supports value semantics through native equality, hashing and cloning. It also
 * supplies an instance id for HasInstanceId, which is read from native code and then cached.
 * Copies made by duplicate or clone own a separate native handle, and each instance destroys its
 * handle at most once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapParametersKey implements HasInstanceId {

    /**
     * Returns null for 0. The protected constructor creates no native object, so the handle is
     * adopted without a destroy.
     */
    public static CoreOfflineMapParametersKey fromHandle(long offline_map_parameters_key) {
        CoreOfflineMapParametersKey result = null;
        if (offline_map_parameters_key != 0) {
            result = new CoreOfflineMapParametersKey();

            // release any native object the constructor created before adopting the handle
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = offline_map_parameters_key;
        }
        return result;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Volatile so that a value cached by one thread is visible to others. Null means the id has
     * not been read yet.
     */
    private volatile Long mInstanceId;

    protected CoreOfflineMapParametersKey() {
    }

    /**
     * A null layer is sent to the native creator as handle 0, and the same applies to a null table
     * in the next constructor.
     */
    public CoreOfflineMapParametersKey(CoreLayer layer) {
        nativeHandle = nativeCreateWithLayer(layer != null ? layer.getHandle() : 0);
    }

    public CoreOfflineMapParametersKey(CoreServiceFeatureTable service_feature_table) {
        nativeHandle = nativeCreateWithTable(service_feature_table != null ? service_feature_table.getHandle() : 0);
    }

    public long getHandle() {
        return nativeHandle;
    }

    @Override
    public Long getInstanceId() {
        // Once the Long is stored, later calls return it without another native call.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /**
     * Returns the URL of the service.
     */
    public String getServiceUrl() {

        String ns_result = null;
        byte[] u8_bytes = nativeGetServiceURL(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * Returns the type of parameters this object represents.
     */
    public OfflineMapParametersType getType() {
        // The native int is mapped to an enum constant by OfflineMapParametersType.fromValue.
        return OfflineMapParametersType.fromValue(nativeGetType(getHandle()));
    }

    /**
     * Returns a copy of this object.
     */
    public CoreOfflineMapParametersKey duplicate() {
        // nativeClone produces a new handle that the returned wrapper owns, separate from this
        // one. A result of 0 gives null.
        return fromHandle(nativeClone(getHandle()));
    }

    public boolean isEqualTo(CoreOfflineMapParametersKey rhs) {
        // Compares the native keys, and a null rhs is sent as handle 0.
        return nativeEquals(getHandle(), rhs != null ? rhs.getHandle() : 0);
    }

    /**
     * Returns the key's hash value.
     */
    public long getHash() {
        // Computed by native code on every call and not cached.
        return nativeHash(getHandle());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapParametersKey.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call destroys the handle, which is then zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeClone(long native_handle);

    private static native long nativeCreateWithLayer(long layer);

    private static native long nativeCreateWithTable(long service_feature_table);

    protected static native void nativeDestroy(long native_handle);

    private static native boolean nativeEquals(long native_handle, long rhs);

    private static native long nativeGetInstanceId(long native_handle);

    private static native byte[] nativeGetServiceURL(long native_handle);

    private static native int nativeGetType(long native_handle);

    private static native long nativeHash(long native_handle);

    /**
     * Returns a duplicate of this key.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        // Delegates to duplicate, so the clone owns a separate native handle and this method
        // itself never throws CloneNotSupportedException.
        return duplicate();

    }
}
