/*
 * Owns a native WFS layer info handle. fromHandle wraps the handle, CoreWFSFeatureTable passes
 * getHandle to native code when creating a table, and dispose frees the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description of one feature type offered by a WFS service.
 */
public class CoreWFSLayerInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Each call builds a new wrapper, so each call to getLayerInfo on a feature table yields a
   * separate object with its own disposed flag.
   */
  public static CoreWFSLayerInfo fromHandle(long handle) {
    CoreWFSLayerInfo result = null;
    if (handle != 0) {
      result = new CoreWFSLayerInfo();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreWFSLayerInfo() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // Only the first dispose reaches nativeDestroy, and the handle is zeroed afterwards.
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
      System.err.println("Error - exception thrown in finalizer of CoreWFSLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
