/*
 * Holds the handle of a native named trace configuration and destroys it at most once, on dispose
 * or from the finalizer when dispose was never called.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trace configuration stored with a utility network under a name.
 */
public class CoreUtilityNamedTraceConfiguration {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a 0 handle; otherwise the new wrapper owns the handle from then on and
   * destroys it in dispose.
   */
  public static CoreUtilityNamedTraceConfiguration createCoreUtilityNamedTraceConfigurationFromHandle(long handle) {
    CoreUtilityNamedTraceConfiguration result = null;
    if (handle != 0) {
      result = new CoreUtilityNamedTraceConfiguration();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNamedTraceConfiguration() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // Guarded by the atomic flag, so the native destroy happens on the first call only; the zeroed
    // handle shows later callers that the object is gone.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNamedTraceConfiguration.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
