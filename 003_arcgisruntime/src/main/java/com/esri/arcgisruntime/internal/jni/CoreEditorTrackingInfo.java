/*
 * Wraps a native object holding four boolean values: allow others to delete, allow others to
 * update, editor tracking enabled, and ownership-based access control enabled. There are no
 * setters, so the values come only from the native side, read again on each call. Finalization
 * destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditorTrackingInfo {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    /**
     * Returns null for handle 0; otherwise the new wrapper destroys the handle when it is
     * finalized.
     */
    public static CoreEditorTrackingInfo fromNativeHandle(long nativeHandle) {
        CoreEditorTrackingInfo wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreEditorTrackingInfo();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    protected CoreEditorTrackingInfo() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Read from native code on each call; nothing is cached in Java.
     */
    public boolean getAllowOthersToDelete() {
        boolean retVal;
        retVal = nativeGetAllowOthersToDelete(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetAllowOthersToDelete(long nativeHandle);

    public boolean getAllowOthersToUpdate() {
        boolean retVal;
        retVal = nativeGetAllowOthersToUpdate(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetAllowOthersToUpdate(long nativeHandle);

    public boolean getEditorTrackingEnabled() {
        boolean retVal;
        retVal = nativeGetEditorTrackingEnabled(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetEditorTrackingEnabled(long nativeHandle);

    public boolean getOwnershipBasedAccessControlEnabled() {
        boolean retVal;
        retVal = nativeGetOwnershipBasedAccessControlEnabled(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetOwnershipBasedAccessControlEnabled(long nativeHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreEditorTrackingInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The atomic flag allows one destruction at most, after which the handle reads 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native void nativeDestroy(long nativeHandle);

}
