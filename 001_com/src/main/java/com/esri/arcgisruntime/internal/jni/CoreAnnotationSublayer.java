/*
 * Wraps one native annotation sublayer handle, which the factory adopts and which dispose or the
 * finalizer destroys at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sublayer of an annotation layer.
 */
public class CoreAnnotationSublayer {

  static {
    // Runs before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreAnnotationSublayer createCoreAnnotationSublayerFromHandle(long handle) {
    CoreAnnotationSublayer result = null;
    // Handle 0 gives null rather than an empty wrapper.
    if (handle != 0) {
      result = new CoreAnnotationSublayer();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreAnnotationSublayer() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // compareAndSet lets only the first caller, across threads, destroy the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      // Afterwards getHandle returns 0.
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Errors are caught so super.finalize still runs.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnnotationSublayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
