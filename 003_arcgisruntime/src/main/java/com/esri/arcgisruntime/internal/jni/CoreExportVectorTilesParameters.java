/*
 * Holds export settings for vector tiles, namely an area-of-interest geometry and a maximum level,
 * in a native object. The object is either made by the public constructor or adopted through
 * fromHandle, and it is released once, in dispose, when the Java object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesParameters {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. The constructor calls nativeCreate, so any object it allocated is
     * destroyed before the given handle replaces it, which leaves only the adopted handle owned.
     */
    public static CoreExportVectorTilesParameters fromHandle(long handle) {
        CoreExportVectorTilesParameters parameters = null;
        if (handle != 0) {
            parameters = new CoreExportVectorTilesParameters();
            if (parameters.handle != 0) nativeDestroy(parameters.handle);
            parameters.handle = handle;
        }
        return parameters;
    }

    public CoreExportVectorTilesParameters() {
        this.handle = nativeCreate();
    }

    public long getHandle() {
        return this.handle;
    }

    public CoreGeometry getAreaOfInterest() {
        return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
    }

    public void setAreaOfInterest(CoreGeometry coreAreaOfInterest) {
        long lngTmp2 = 0;
        // A null geometry is sent as handle 0, not rejected.
        if (coreAreaOfInterest != null) {
            lngTmp2 = coreAreaOfInterest.getHandle();
        }
        nativeSetAreaOfInterest(getHandle(), lngTmp2);
    }

    public int getMaxLevel() {
        return nativeGetMaxLevel(getHandle());
    }

    /**
     * The level is passed through as is; no range is checked on this side.
     */
    public void setMaxLevel(int maxLevel) {
        nativeSetMaxLevel(getHandle(), maxLevel);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets dispose destroy the native object at most once, and the zeroed handle
        // keeps later getters from passing a freed address.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.handle = 0;
        }
    }

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // Native implementations:
    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native long nativeGetAreaOfInterest(long handle);
    private static native void nativeSetAreaOfInterest(long handle, long coreAreaOfInterest);
    private static native int nativeGetMaxLevel(long handle);
    private static native void nativeSetMaxLevel(long handle, int maxLevel);
}
