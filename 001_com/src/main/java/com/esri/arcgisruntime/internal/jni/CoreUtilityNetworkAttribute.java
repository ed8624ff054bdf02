/*
 * Holds the handle of a native network attribute and destroys it at most once, on dispose or from
 * the finalizer when dispose was never called.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named attribute of a utility network, used in traces and conditions.
 */
public class CoreUtilityNetworkAttribute {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a 0 handle; otherwise the returned wrapper owns the handle and destroys it in
   * dispose.
   */
  public static CoreUtilityNetworkAttribute createCoreUtilityNetworkAttributeFromHandle(long handle) {
    CoreUtilityNetworkAttribute result = null;
    if (handle != 0) {
      result = new CoreUtilityNetworkAttribute();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNetworkAttribute() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // Only the first caller passes compareAndSet and destroys the native object; the handle is
    // zeroed so that later getHandle calls return 0.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkAttribute.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
