package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper of the native description of a field domain (coded-value or range). It owns one
 * native handle, destroyed once by dispose() or the finalizer.
 */
public class CoreDomainDescription {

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
  public static CoreDomainDescription createCoreDomainDescriptionFromHandle(long handle) {
    CoreDomainDescription result = null;
    if (handle != 0) {
      result = new CoreDomainDescription();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreDomainDescription() {
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDomainDescription.\n" + e.getMessage());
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
