/*
 * Read-only wrapper around a native offline-capability result. It can only be reached through
 * fromHandle, because its constructor is protected and creates nothing. It reports whether offline
 * use is supported and any error, each through a native call on the owned handle, and it destroys
 * that handle at most once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineCapability {

    /**
     * An input of 0 returns null. Because the protected constructor leaves nativeHandle at 0, the
     * destroy branch is skipped and the given handle is adopted directly.
     */
    public static CoreOfflineCapability fromHandle(long offline_capability) {
        CoreOfflineCapability result = null;
        if (offline_capability != 0) {
            result = new CoreOfflineCapability();

            // release any native object the constructor created before adopting the handle
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = offline_capability;
        }
        return result;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOfflineCapability() {
    }

    public long getHandle() {
        return nativeHandle;
    }

    /**
     * The error object, if any.
     */
    public CoreError getError() {
        // The error comes back as a handle and is wrapped by CoreError.fromHandle.
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }

    /**
     * Whether the source object supports offline.
     */
    public boolean isSupportsOffline() {
        return nativeGetSupportsOffline(getHandle());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineCapability.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first dispose destroys the handle, and the handle is then set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            nativeHandle = 0;
        }
    }

    protected static native void nativeDestroy(long native_handle);

    private static native long nativeGetError(long native_handle);

    private static native boolean nativeGetSupportsOffline(long native_handle);


}
