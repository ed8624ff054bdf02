/*
 * Holds the handle of a native nearest-neighbor object and destroys it once, either on dispose or
 * from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the nearest features of given categories or asset types during a trace.
 */
public class CoreUtilityNearestNeighbor {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A 0 handle produces null; any other handle is owned by the returned wrapper and destroyed when
   * it is disposed.
   */
  public static CoreUtilityNearestNeighbor createCoreUtilityNearestNeighborFromHandle(long handle) {
    CoreUtilityNearestNeighbor result = null;
    if (handle != 0) {
      result = new CoreUtilityNearestNeighbor();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNearestNeighbor() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // Only the first call passes compareAndSet and destroys the native object; mHandle is zeroed
    // so getHandle reports 0 afterwards.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNearestNeighbor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
