/*
 * Wraps native insets built from four edge distances and gives out only their handle. There is no
 * public dispose, so the native insets are destroyed only when the finalizer runs release().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for native insets.
 */
public class CoreInsets {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreInsets() {
  }

  public CoreInsets(double left, double right, double top, double bottom) {
    // All four arguments are doubles and go to native code in the order left, right, top, bottom,
    // so callers must keep that order.
    handle = nativeCreate(left, right, top, bottom);
  }

  public long getHandle() {
    return handle;
  }

  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      // Errors are printed rather than rethrown so that super.finalize() still runs.
      System.err.println("Error - exception thrown in finalizer of CoreInsets.\n" + e.getMessage());
      e.printStackTrace();
    } finally

    {
      super.finalize();
    }
  }

 /**
   * Releases the native object.
   */
  private void release() {

    // compareAndSet guards against a second destroy, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());

      handle = 0;
    }
  }

  private static native long nativeCreate(double left, double right, double top, double bottom);

  protected static native void nativeDestroy(long handle);
}
