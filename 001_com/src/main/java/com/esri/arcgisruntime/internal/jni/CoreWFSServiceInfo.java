/*
 * Owns the native handle of the WFS service metadata returned by CoreWFSService.getServiceInfo,
 * and frees it at most once through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Metadata of a WFS service, read from its capabilities.
 */
public class CoreWFSServiceInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreWFSServiceInfo fromHandle(long handle) {
    CoreWFSServiceInfo result = null;
    // Returns null for 0, so getServiceInfo gives null whenever native code returns handle 0.
    if (handle != 0) {
      result = new CoreWFSServiceInfo();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreWFSServiceInfo() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // compareAndSet means that repeated or concurrent dispose calls destroy the handle only once.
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
      // Cleanup errors are printed rather than propagated, and super.finalize still runs
      // afterwards.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWFSServiceInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
