/*
 * Wraps one native utility tier handle and reads its name, rank, topology type, default trace
 * configuration and instance id through static native calls. The static factory adopts a non-zero
 * handle. Each getter passes mHandle to native code and converts the result: UTF-8 bytes become a
 * String, an int becomes a CoreUtilityTierTopologyType, and a handle becomes a new trace
 * configuration wrapper. The instance id is fetched once and then cached. Native memory is
 * released at most once, by dispose or by finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native utility tier handle and exposes its instance id through
 * HasInstanceId.
 */
public class CoreUtilityTier implements HasInstanceId {
    protected long mHandle;

    /**
     * Cached instance id; it is null until getInstanceId first runs, and volatile so a value
     * stored by one thread is seen by the others.
     */
    private volatile Long mInstanceId;
    /**
     * A zero handle yields null; otherwise the new wrapper owns the handle and destroys it when
     * disposed.
     */
    public static CoreUtilityTier createCoreUtilityTierFromHandle(long handle) {
        CoreUtilityTier result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTier();
            
            // The empty constructor leaves mHandle at 0, so this branch destroys nothing before
            // the handle is adopted.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    protected CoreUtilityTier() {}

    public long getHandle() { return mHandle; }

    /**
     * Native code is queried only while the cache is null; later calls return the same Long
     * object.
     */
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public String getName() {           
        String retVal = null;
        // Native code returns the name as a byte array; a null array is returned as a null String,
        // not as an empty one.
        byte[] byteArray =  nativeGetName(getHandle());
        if (byteArray != null) {
            try {
                // The bytes are decoded as UTF-8 into a Java String.
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support; this should
                // never happen.
                throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, 
                    null, 
                    null, 
                    e
                );
            }
        }
        return retVal;
    }

    public int getRank() {
        return nativeGetRank(getHandle());
    }

    public CoreUtilityTierTopologyType getTopologyType() {
        // The native int is mapped to the enum constant with the same value.
        return CoreUtilityTierTopologyType.fromValue(nativeGetTopologyType(getHandle()));
    }

    public CoreUtilityTraceConfiguration getDefaultTraceConfiguration() {
        // The returned handle goes through the configuration factory: 0 gives null, and any other
        // value gets a new wrapper that owns it.
        return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetDefaultTraceConfiguration(getHandle()));
    }

    /*
     * Destructor
     * @hide
     */
    @Override
    protected void finalize() throws Throwable {
        // A failed disposal is logged with its stack trace, not propagated, and super.finalize
        // runs in the finally block regardless.
        try {
            disposeInner();
        } catch (Exception e) {
            String message = "Error - exception thrown in finalizer of CoreUtilityTier.\n" + e.getMessage();
            System.err.println(message);
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /*
     * Public method that destroys native resources.
     * @hide
     */
    public void dispose() {
        disposeInner();
    }

    /*
     * Private method that calls native code to destroy native references.
     * @hide
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeInner() {
        // The atomic check-and-set means nativeDestroy runs at most once, even when dispose and
        // the finalizer both run.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // mHandle is zeroed inside the guarded block, so getHandle returns 0 once disposal has
            // happened.
            mHandle = 0;
        }
    }

    /*
     * Called by static initializer blocks to ensure that the C++ library is loaded.
     * @hide
     */
    static {
        // Runs when the class is first initialized, before the factory or any native method of
        // this class can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetDefaultTraceConfiguration(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native int nativeGetRank(long handle);

    private static native int nativeGetTopologyType(long handle);
}
