/*
 * Owns one native solve-condition object through its handle and destroys it at most once.
 * fromHandle adopts a nonzero handle, and dispose and the finalizer both lead to a single
 * nativeDestroy call.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A condition met while solving a route, handed to the solve message callback.
 */
public class CoreSolveCondition {

  static {
    // Runs when the class is initialized, before any of its native methods can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreSolveCondition fromHandle(long handle) {
    CoreSolveCondition result = null;
    if (handle != 0) {
      result = new CoreSolveCondition();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreSolveCondition() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // compareAndSet lets only the first of dispose and finalize reach nativeDestroy, even across
    // threads; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSolveCondition.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
