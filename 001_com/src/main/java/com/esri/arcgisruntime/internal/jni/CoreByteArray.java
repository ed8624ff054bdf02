/*
 * A Java wrapper for a native byte buffer. fromHandle wraps a handle obtained elsewhere, and
 * getByteArray fetches the contents from native code on every call. dispose or finalization
 * destroys the handle once, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreByteArray {
    // Wraps an existing native handle, releasing the one made by the default constructor.
    public static CoreByteArray fromHandle(long handle) {
        CoreByteArray handle_object = null;
        if (handle != 0) {
            // The protected constructor sets no handle, so the destroy check below is skipped here
            // and the given handle is simply stored.
            handle_object = new CoreByteArray();
            if (handle_object.handle != 0) {
                nativeDestroy(handle_object.handle);
            }
            handle_object.handle = handle;
        }
        return handle_object;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    /**
     * Leaves handle at 0, so usable instances come from fromHandle or a subclass that sets the
     * handle.
     */
    protected CoreByteArray() {
    }

    public long getHandle() {
        return handle;
    }

    public byte[] getByteArray() {
        // Fetches the data anew from native code on every call; after dispose the handle passed is
        // 0.
        return nativeGetByteArray(getHandle());
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseNative();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreByteArray.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        releaseNative();
    }

    private void releaseNative() {
        // compareAndSet lets only the first of dispose and finalize destroy the handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

    private static native byte[] nativeGetByteArray(long handle);
}
