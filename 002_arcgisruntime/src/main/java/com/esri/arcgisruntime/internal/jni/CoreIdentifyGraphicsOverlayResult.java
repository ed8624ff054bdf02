/*
 * Wraps a native identify result for a graphics overlay and exposes its error, graphics, overlay
 * and popups. Each is fetched from native code by handle on every call and wrapped by the matching
 * factory, with nothing cached on the Java side. The wrapper owns its handle until dispose or the
 * finalizer releases it once through nativeDestroy.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdentifyGraphicsOverlayResult {

    protected long mHandle;

    public static CoreIdentifyGraphicsOverlayResult createCoreIdentifyGraphicsOverlayResultFromHandle (long handle) {
        CoreIdentifyGraphicsOverlayResult result = null;
        if (handle != 0) {
            result = new CoreIdentifyGraphicsOverlayResult();
            // Any handle already set is destroyed before adoption, so only the given handle is
            // owned.
            if (result.mHandle != 0) {
                CoreIdentifyGraphicsOverlayResult.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreIdentifyGraphicsOverlayResult() {
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Wraps the native error handle with CoreError.createCoreErrorFromHandle.
     */
    public CoreError getError () {
        return CoreError.createCoreErrorFromHandle(nativeGetError(this.getHandle()));
    }

    /**
     * Graphics and popups both come back as array handles wrapped by CoreArray.createFromHandle.
     */
    public CoreArray getGraphics () {
        return CoreArray.createFromHandle(nativeGetGraphics(this.getHandle()));
    }

    /**
     * Wraps the handle of the overlay the result belongs to with the overlay factory.
     */
    public CoreGraphicsOverlay getGraphicsOverlay () {
        return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(this.getHandle()));
    }

    public CoreArray getPopups () {
        return CoreArray.createFromHandle(nativeGetPopups(this.getHandle()));
    }

    /**
     * Set once, so that nativeDestroy runs at most once for this result.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        // Disposal exceptions are printed rather than thrown, and super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdentifyGraphicsOverlayResult.\n" + e.getMessage());
            e.printStackTrace();
        }finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first caller gets past compareAndSet; it destroys a nonzero handle and sets
        // mHandle to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            mHandle = 0;
        }
    }

    static {
        // Initializes the runtime environment when the class is initialized, ahead of any native
        // call here.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long pointer);

    private static native long nativeGetError (long handle);

    private static native long nativeGetGraphics (long handle);

    private static native long nativeGetGraphicsOverlay (long handle);

    private static native long nativeGetPopups (long handle);

}
