/*
 * Wraps a native result of identifying graphics in one graphics overlay and exposes its error, the
 * overlay, and the graphics and popups as CoreArray wrappers. Instances are built through
 * fromHandle, because the protected constructor creates no native object. Each getter builds a
 * fresh wrapper from the handle that native code returns, and the finalizer destroys this result's
 * own handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdentifyGraphicsOverlayResult {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * A zero handle gives null. Otherwise the new wrapper takes ownership of the handle and
     * destroys it when finalized.
     */
    public static CoreIdentifyGraphicsOverlayResult fromHandle(long handle) {
        CoreIdentifyGraphicsOverlayResult result = null;

        if (handle != 0) {
            result = new CoreIdentifyGraphicsOverlayResult();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            result.handle = handle;
        }

        return result;
    }

    protected CoreIdentifyGraphicsOverlayResult() {
    }

    public long getHandle() {
        return handle;
    }

    public CoreError getError() {
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }

    public CoreArray getGraphics() {
        return CoreArray.fromHandle(nativeGetGraphics(getHandle()));
    }

    /**
     * Each call goes through CoreGraphicsOverlay.fromHandle, which builds a new wrapper, so
     * repeated calls return distinct Java objects for the same native overlay.
     */
    public CoreGraphicsOverlay getGraphicsOverlay() {
        return CoreGraphicsOverlay.fromHandle(nativeGetGraphicsOverlay(getHandle()));
    }

    public CoreArray getPopups() {
        return CoreArray.fromHandle(nativeGetPopups(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native result on collection. Errors are printed so super.finalize still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdentifyGraphicsOverlayResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // Only the first caller destroys the handle, which is then set to 0.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetError(long nativeHandle);

    private static native long nativeGetGraphics(long nativeHandle);

    private static native long nativeGetGraphicsOverlay(long nativeHandle);

    private static native long nativeGetPopups(long nativeHandle);
}
