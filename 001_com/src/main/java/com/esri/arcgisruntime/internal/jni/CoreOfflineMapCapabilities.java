/*
 * Read-only wrapper around a native offline-map capabilities result, obtained through fromHandle
 * because the protected constructor creates no native object. It exposes an error flag and two
 * dictionaries, one of layer capabilities and one of table capabilities. Each is fetched by a new
 * native call on the owned handle and wrapped through CoreDictionary.fromHandle. The handle is
 * destroyed at most once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapCapabilities {

    /**
     * Returns null for 0. Otherwise it adopts the handle, and the destroy branch is skipped
     * because the protected constructor leaves nativeHandle at 0.
     */
    public static CoreOfflineMapCapabilities fromHandle(long offline_map_capabilities) {
        CoreOfflineMapCapabilities result = null;
        if (offline_map_capabilities != 0) {
            result = new CoreOfflineMapCapabilities();

            // release any native object the constructor created before adopting the handle
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = offline_map_capabilities;
        }
        return result;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOfflineMapCapabilities() {
    }

    public long getHandle() {
        return nativeHandle;
    }

    /**
     * TRUE if errors were encountered.
     */
    public boolean hasErrors() {
        return nativeGetHasErrors(getHandle());
    }

    /**
     * Returns a dictionary of the layer capabilities.
     */
    public CoreDictionary getLayerCapabilities() {
        // Each call asks native code for the dictionary again, so no dictionary wrapper is kept on
        // this object.
        return CoreDictionary.fromHandle(nativeGetLayerCapabilities(getHandle()));
    }

    /**
     * Returns a dictionary of the table capabilities.
     */
    public CoreDictionary getTableCapabilities() {
        return CoreDictionary.fromHandle(nativeGetTableCapabilities(getHandle()));
    }

    /**
     * Exceptions from dispose are printed to standard error and not rethrown, so the superclass
     * finalizer still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapCapabilities.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first call destroy the handle, which is then zeroed.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            nativeHandle = 0;
        }
    }

    protected static native void nativeDestroy(long native_handle);

    private static native boolean nativeGetHasErrors(long native_handle);

    private static native long nativeGetLayerCapabilities(long native_handle);

    private static native long nativeGetTableCapabilities(long native_handle);


}
