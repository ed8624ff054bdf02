/*
 * Holds a native layer scene-properties object and reads or writes its surface placement as a
 * SurfacePlacement enum. Public construction allocates a new native object, while fromHandle
 * adopts an existing one. Either way the wrapper owns the handle and destroys it at most once,
 * from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerSceneProperties {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreLayerSceneProperties fromHandle(long handle) {
        CoreLayerSceneProperties object = null;

        if (handle != 0) {
            object = new CoreLayerSceneProperties();
            // Because the public constructor has already called nativeCreate, that fresh native
            // object is destroyed here before the supplied handle replaces it.
            if (object.handle != 0) {
                nativeDestroy(object.handle);
            }
            object.handle = handle;
        }
        return object;
    }

    public CoreLayerSceneProperties() {
        this.handle = nativeCreate();
    }

    public long getHandle() {
        return this.handle;
    }

    public SurfacePlacement getSurfacePlacement() {
        return SurfacePlacement.fromValue(nativeGetSurfacePlacement(getHandle()));
    }

    public void setSurfacePlacement(SurfacePlacement surfacePlacement) {
        // surfacePlacement must not be null, because getValue is called on it.
        nativeSetSurfacePlacement(getHandle(), surfacePlacement.getValue());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayerSceneProperties.\n"+e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet keeps this path from destroying the native object twice. The zeroed handle
        // then makes later calls pass 0.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            this.handle = 0;
        }
    }

    static {
        // Runs once on class initialization, ahead of any native call made through this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native long nativeCreate();
    protected static native void nativeDestroy(long paramLong);
    private static native int nativeGetSurfacePlacement(long paramLong);
    private static native void nativeSetSurfacePlacement(long paramLong, int paramSurfacePlacement);
}
