package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper of a native field group, the set of fields that contingent values constrain. It owns one
 * native handle, destroyed once by dispose() or the finalizer.
 */
public class CoreFieldGroup {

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
  public static CoreFieldGroup createCoreFieldGroupFromHandle(long handle) {
    CoreFieldGroup result = null;
    if (handle != 0) {
      result = new CoreFieldGroup();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreFieldGroup() {
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFieldGroup.\n" + e.getMessage());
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
