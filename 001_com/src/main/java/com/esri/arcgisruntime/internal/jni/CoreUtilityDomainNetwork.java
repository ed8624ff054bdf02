/*
 * Holds the handle of a native domain network and destroys it once, either on an explicit dispose
 * or from the finalizer as a fallback.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A domain network of a utility network definition.
 */
public class CoreUtilityDomainNetwork {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a 0 handle; otherwise the wrapper takes over the handle and releases it in
   * dispose.
   */
  public static CoreUtilityDomainNetwork createCoreUtilityDomainNetworkFromHandle(long handle) {
    CoreUtilityDomainNetwork result = null;
    if (handle != 0) {
      result = new CoreUtilityDomainNetwork();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityDomainNetwork() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    // The atomic flag lets only the first call destroy the native object, even when dispose and
    // the finalizer run on different threads; afterwards getHandle returns 0.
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
