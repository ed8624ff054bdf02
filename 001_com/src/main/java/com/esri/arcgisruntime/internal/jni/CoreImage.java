/*
 * Wraps a native image behind a long handle so Java code can create one from raw pixels or from an
 * encoded buffer, read its size and bytes, and free it. Each getter passes the current handle to a
 * static native method. Ownership ends in release(), which both dispose() and the finalizer reach;
 * it destroys the native image at most once and then sets the handle to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native image.
 */

public class CoreImage {

    static {
      // Runs when the class is initialized, so the runtime is set up before any native method of
      // this class can be called.
      ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreImage fromHandle(long handle) {

      CoreImage image = null;

      // A zero handle yields null rather than a wrapper around no native object.
      if (handle != 0) {
        image = new CoreImage();
        // Any object a constructor created is destroyed first, so the wrapper ends up holding only
        // the adopted handle.
        if (image.handle != 0)
          nativeDestroy(image.handle);
        image.handle = handle;
      }

      return image;
    }

    /**
     * Flips once from false to true; compareAndSet lets dispose() and the finalizer race without
     * destroying the handle twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long handle;

    protected CoreImage() {
    }

    public CoreImage(int height, int width, byte[] buffer) {
      // Height comes before width in both this constructor and the native call.
      handle = nativeCreate(height, width, buffer);
    }

    public CoreImage(byte[] buffer) {
      handle = nativeCreateWithBuffer(buffer);
    }

    public long getHandle() {

      return handle;
    }

    public int getHeight() {

      return nativeGetHeight(getHandle());
    }

    public int getWidth() {

      return nativeGetWidth(getHandle());
    }

    public byte[] getBuffer() {

      return nativeGetBuffer(getHandle());
    }

    public CoreByteArray getEncodedBuffer() {

      return CoreByteArray.fromHandle(nativeGetEncodedBuffer(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {

      try {
        release();
      } catch (Exception e) {
        // Errors are printed rather than rethrown so that super.finalize() in the finally block
        // still runs.
        System.err.println("Error - exception thrown in finalizer of CoreImage.\n" + e.getMessage());
        e.printStackTrace();
      } finally

      {
        super.finalize();
      }
    }

    public void dispose() {

      release();
    }

    private void release() {

      if (mDisposed.compareAndSet(false, true)) {
        if (getHandle() != 0)
          nativeDestroy(getHandle());

        // Zeroed so that later getters pass 0 instead of a freed handle.
        handle = 0;
      }
    }

    private static native long nativeCreate(int height, int width, byte[] buffer);

    private static native long nativeCreateWithBuffer(byte[] buffer);

    protected static native void nativeDestroy(long handle);

    private static native byte[] nativeGetBuffer(long handle);

    private static native long nativeGetEncodedBuffer(long handle);

    private static native int nativeGetHeight(long handle);

    private static native int nativeGetWidth(long handle);
}
