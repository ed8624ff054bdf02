/*
 * Wraps a native sync capabilities object behind a long handle and reports eight boolean
 * capability flags, each read by a static native getter given the current handle. Nothing here
 * creates or changes a native object: fromHandle adopts an existing handle, the protected
 * constructor leaves it at 0, and finalize calls dispose to destroy it at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncCapabilities {

    /**
     * Native pointer owned by this wrapper; it is 0 after the bare constructor and after dispose.
     */
    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0; otherwise stores the given handle, which this wrapper then owns and
     * destroys on finalization. Because the constructor is empty, the destroy branch is not taken.
     */
    public static CoreSyncCapabilities fromHandle(long handle) {
        CoreSyncCapabilities result = null;
        if (handle != 0) {
            result = new CoreSyncCapabilities();
            // release any native object the constructor may have created before taking over the given handle
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }

    protected CoreSyncCapabilities() {
    }

    public long getHandle() {
        return handle;
    }

    public boolean isSupportsAsync() {
        // Each flag is read from native code on every call; no value is cached in Java.
        return nativeGetSupportsAsync(getHandle());
    }

    public boolean isSupportsAttachmentsSyncDirection() {
        return nativeGetSupportsAttachmentsSyncDirection(getHandle());
    }

    public boolean isSupportsRegisteringExistingData() {
        return nativeGetSupportsRegisteringExistingData(getHandle());
    }

    public boolean isSupportsRollbackOnFailure() {
        return nativeGetSupportsRollbackOnFailure(getHandle());
    }

    public boolean isSupportsSyncDirectionControl() {
        return nativeGetSupportsSyncDirectionControl(getHandle());
    }

    public boolean isSupportsSyncModelGeodatabase() {
        return nativeGetSupportsSyncModelGeodatabase(getHandle());
    }

    public boolean isSupportsSyncModelLayer() {
        return nativeGetSupportsSyncModelLayer(getHandle());
    }

    public boolean isSupportsSyncModelNone() {
        return nativeGetSupportsSyncModelNone(getHandle());
    }

    /**
     * Failures in dispose are logged to standard error and swallowed, so finalization always
     * reaches super.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncCapabilities.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The atomic flag guards against a second destroy of the same pointer, and handle is
        // zeroed afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

    private static native boolean nativeGetSupportsAsync(long handle);
    
    private static native boolean nativeGetSupportsAttachmentsSyncDirection(long handle);
    
    private static native boolean nativeGetSupportsRegisteringExistingData(long handle);
    
    private static native boolean nativeGetSupportsRollbackOnFailure(long handle);
    
    private static native boolean nativeGetSupportsSyncDirectionControl(long handle);
    
    private static native boolean nativeGetSupportsSyncModelGeodatabase(long handle);
    
    private static native boolean nativeGetSupportsSyncModelLayer(long handle);
    
    private static native boolean nativeGetSupportsSyncModelNone(long handle);

}
