/*
 * Wraps a native identify result for a single layer. Getters rewrap each handle that native code
 * returns: arrays as CoreArray, the identified layer content as CoreElement, and the error as
 * CoreError. Sublayer results come back as a further CoreArray. Instances are built through
 * fromHandle, and the finalizer destroys the handle once, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdentifyLayerResult {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * A zero handle gives null. Otherwise the wrapper's handle is set to the given one, which it
     * then owns and destroys when finalized.
     */
    public static CoreIdentifyLayerResult fromHandle(long handle) {
        CoreIdentifyLayerResult result = null;

        if (handle != 0) {
            result = new CoreIdentifyLayerResult();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            result.handle = handle;
        }

        return result;
    }

    protected CoreIdentifyLayerResult() {
    }

    public long getHandle() {
        return handle;
    }

    public CoreError getError() {
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }

    /**
     * Each call wraps the native array anew, so repeated calls return separate CoreArray objects.
     */
    public CoreArray getGeoElements() {
        return CoreArray.fromHandle(nativeGetGeoElements(getHandle()));
    }

    /**
     * Reads the flag directly from native code on every call, with no caching.
     */
    public boolean isTransferLimitExceeded() {
        return nativeGetIsTransferLimitExceeded(getHandle());
    }

    /**
     * The layer content is wrapped through CoreElement.fromHandle.
     */
    public CoreElement getLayerContent() {
        return CoreElement.fromHandle(nativeGetLayerContent(getHandle()));
    }

    public CoreArray getPopups() {
        return CoreArray.fromHandle(nativeGetPopups(getHandle()));
    }

    public CoreArray getSublayerResults() {
        return CoreArray.fromHandle(nativeGetSublayerResults(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native result on collection. Errors are printed so super.finalize still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdentifyLayerResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // compareAndSet lets only the first caller destroy the handle before it is zeroed.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetError(long nativeHandle);

    private static native long nativeGetGeoElements(long nativeHandle);

    private static native boolean nativeGetIsTransferLimitExceeded(long nativeHandle);

    private static native long nativeGetLayerContent(long nativeHandle);

    private static native long nativeGetPopups(long nativeHandle);

    private static native long nativeGetSublayerResults(long nativeHandle);
}
