/*
 * Owns a native voice guidance handle, which createCoreVoiceGuidanceFromHandle wraps. dispose
 * releases the handle at most once, whether user code or the finalizer calls it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Text to speak for a route tracker, with its type.
 */
public class CoreVoiceGuidance {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Tracks whether dispose already ran, and the atomic swap keeps two racing calls from both
   * destroying the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreVoiceGuidance createCoreVoiceGuidanceFromHandle(long handle) {
    CoreVoiceGuidance result = null;
    // Zero is treated as no object and gives null.
    if (handle != 0) {
      result = new CoreVoiceGuidance();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreVoiceGuidance() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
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
      // Any exception during cleanup is logged to standard error, so the finalizer does not
      // rethrow it.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVoiceGuidance.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
