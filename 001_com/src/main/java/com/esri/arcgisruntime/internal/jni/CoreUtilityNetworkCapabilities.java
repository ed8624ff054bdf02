/*
 * Owns a native capabilities handle. The factory wraps a nonzero handle and getHandle exposes it.
 * dispose, also reached from the finalizer, frees the handle at most once and then sets it to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a utility network service supports.
 */
public class CoreUtilityNetworkCapabilities {

  static {
    // Initializes the runtime environment when the class loads, before any native call in this
    // class can run.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreUtilityNetworkCapabilities createCoreUtilityNetworkCapabilitiesFromHandle(long handle) {
    CoreUtilityNetworkCapabilities result = null;
    // A handle of 0 yields null instead of a wrapper around nothing.
    if (handle != 0) {
      result = new CoreUtilityNetworkCapabilities();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNetworkCapabilities() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // compareAndSet lets only the first of several dispose calls reach nativeDestroy, whether they
    // come from any thread or from the finalizer.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkCapabilities.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
