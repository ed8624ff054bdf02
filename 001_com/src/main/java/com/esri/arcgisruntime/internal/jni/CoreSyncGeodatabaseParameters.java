/*
 * Holds a sync direction, a rollback-on-failure flag and a vector of layer options in a native
 * object reached by a long handle. The public constructor allocates a fresh native object, while
 * fromHandle adopts an existing one instead. Getters and setters pass straight through to static
 * native calls, and finalize frees the object once via dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncGeodatabaseParameters {

    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
	}

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreSyncGeodatabaseParameters fromHandle(long handle) {
        CoreSyncGeodatabaseParameters result = null;
        if (handle != 0) {
            // Example: fromHandle(h) with a nonzero h first builds a wrapper whose constructor
            // already called nativeCreate, so that new object is destroyed before h replaces it;
            // fromHandle(0) returns null.
            result = new CoreSyncGeodatabaseParameters();
            // release the native object the constructor created before taking over the given handle
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }
    
    public CoreSyncGeodatabaseParameters() {
        // Each instance made this way owns the native object and frees it when finalized.
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }
    
    public SyncDirection getGeodatabaseSyncDirection() {
        return SyncDirection.fromValue(nativeGetGeodatabaseSyncDirection(getHandle()));
    }
    
    public void setGeodatabaseSyncDirection(SyncDirection geodatabaseSyncDirection) {
        // A null direction throws NullPointerException from getValue before any native call.
        nativeSetGeodatabaseSyncDirection(getHandle(), geodatabaseSyncDirection.getValue());
    }
    
    public CoreVector getLayerOptions() {
        // Wraps the handle returned by native code in a CoreVector on each call.
        return CoreVector.fromHandle(nativeGetLayerOptions(getHandle()));
    }
    
    public boolean isRollbackOnFailure() {
        return nativeGetRollbackOnFailure(getHandle());
    }
    
    public void setRollbackOnFailure(boolean rollbackOnFailure) {
        nativeSetRollbackOnFailure(getHandle(), rollbackOnFailure);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncGeodatabaseParameters.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Destroys the native object only on the first call and then zeroes handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native long nativeCreate();
    
    protected static native void nativeDestroy(long handle);

    private static native int nativeGetGeodatabaseSyncDirection(long handle);
    
    private static native long nativeGetLayerOptions(long handle);
    
    private static native boolean nativeGetRollbackOnFailure(long handle);
    
    private static native void nativeSetGeodatabaseSyncDirection(long handle, int geodatabaseSyncDirection);
    
    private static native void nativeSetRollbackOnFailure(long handle, boolean rollbackOnFailure);
}
