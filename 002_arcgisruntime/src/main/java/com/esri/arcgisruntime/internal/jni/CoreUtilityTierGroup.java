/*
 * Wraps a native tier group handle and gives access to its name, to all its tiers as a CoreArray,
 * to one tier looked up by name, and to a cached instance id. Construction goes only through the
 * static factory, which adopts a non-zero handle. Getters call static native methods with mHandle
 * and wrap what comes back. getTier hands the returned handle to CoreUtilityTier, whose wrapper
 * then owns it. Disposal frees the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native tier group handle and exposes its instance id through
 * HasInstanceId.
 */
public class CoreUtilityTierGroup implements HasInstanceId {
    protected long mHandle;

    /**
     * Instance id cache; null until the first getInstanceId call, and volatile so other threads
     * see the stored value.
     */
    private volatile Long mInstanceId;
    /**
     * A zero handle returns null; otherwise the new wrapper becomes the owner of that handle.
     */
    public static CoreUtilityTierGroup createCoreUtilityTierGroupFromHandle(long handle) {
        CoreUtilityTierGroup result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTierGroup();
            
            // With the empty constructor mHandle is still 0 here, so no native object is
            // destroyed.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    protected CoreUtilityTierGroup() {}

    public long getHandle() { return mHandle; }

    /**
     * The native id is read lazily on the first call, and the same Long is returned after that.
     */
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public String getName() {           
        String retVal = null;
        byte[] byteArray =  nativeGetName(getHandle());
        // Null bytes from native code produce a null name; anything else is decoded as UTF-8.
        if (byteArray != null) {
            try {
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

    public CoreArray getTiers() {
        // The whole tier collection comes back from native code as one array handle, which is
        // wrapped by CoreArray.
        return CoreArray.fromHandle(nativeGetTiers(getHandle()));
    }

    public CoreUtilityTier getTier(String tier_name) {
        // The name goes to native code as a Java String. If native code returns handle 0, this
        // returns null; otherwise the result is a new CoreUtilityTier that owns the handle.
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTier(getHandle(), tier_name));
    }

    /*
     * Destructor
     * @hide
     */
    @Override
    protected void finalize() throws Throwable {
        // Disposal failures are printed with their stack trace instead of being propagated, and
        // super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception e) {
            String message = "Error - exception thrown in finalizer of CoreUtilityTierGroup.\n" + e.getMessage();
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
        // Only the first caller flips the flag, so the native object is destroyed at most once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /*
     * Called by static initializer blocks to ensure that the C++ library is loaded.
     * @hide
     */
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetTier(long handle, String tier_name);

    private static native long nativeGetTiers(long handle);
}
