package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper of the native expiration details of a package (message, date, access after expiry). It owns one
 * native handle, destroyed once by dispose() or the finalizer.
 */
public class CoreExpiration {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // flag for was disposed()
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // handle to native object
  protected long mHandle;

  /**
   * Handle 0 gives null. Any other handle becomes owned by the new wrapper.
   */
  public static CoreExpiration createCoreExpirationFromHandle(long handle) {
    CoreExpiration result = null;
    if (handle != 0) {
      result = new CoreExpiration();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreExpiration() {
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExpiration.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
        mHandle = 0;
      }
    }
  }

  protected static native void nativeDestroy(long handle);
}
