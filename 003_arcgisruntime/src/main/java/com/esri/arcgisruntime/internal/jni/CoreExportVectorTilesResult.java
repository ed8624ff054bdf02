/*
 * Wraps the native result of a vector-tile export and hands out the vector tile cache and the item
 * resource cache it produced, each as a wrapper over a handle returned by a native getter. The
 * result's own handle is destroyed once, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesResult {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0; otherwise the protected constructor leaves handle at 0, and this
     * assignment gives the wrapper ownership.
     */
    public static CoreExportVectorTilesResult fromHandle(long handle) {
        CoreExportVectorTilesResult result = null;
        if (handle != 0) {
            result = new CoreExportVectorTilesResult();
            result.handle = handle;
        }
        return result;
    }

    protected CoreExportVectorTilesResult() {
    }

    public long getHandle() {
        return this.handle;
    }

    public CoreItemResourceCache getItemResourceCache() {
        return CoreItemResourceCache.fromHandle(nativeGetItemResourceCache(getHandle()));
    }

    public CoreVectorTileCache getVectorTileCache() {
        return CoreVectorTileCache.fromHandle(nativeGetVectorTileCache(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call gets past compareAndSet, so nativeDestroy runs at most once.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.handle = 0;
        }
    }

    // native implementations:
    private static native long nativeGetItemResourceCache(long resultHandle);
    private static native long nativeGetVectorTileCache(long resultHandle);
    private static native void nativeDestroy(long resultHandle);

    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
