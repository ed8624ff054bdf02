package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper over a native local feature edit: its time, feature and operation. Instances
 * come only from native handles.
 */
public class CoreLocalFeatureEdit {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);// used to know if native resources are tidied up
  protected long mHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected constructor that ensures we can only create instances from factory methods.
   */
  protected CoreLocalFeatureEdit() {
    super();
  }

  /**
   * Returns null for handle 0. The protected constructor sets no handle, so the wrapper holds
   * exactly the given one.
   */
  public static CoreLocalFeatureEdit createCoreLocalFeatureEditFromHandle(long handle) {
    CoreLocalFeatureEdit wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLocalFeatureEdit();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreDateTime getEditDateTime() {
    return CoreDateTime.fromHandle(nativeGetEditDateTime(getHandle()));
  }

  public CoreFeature getFeature() {
    return CoreFeature.fromHandle(nativeGetFeature(getHandle()));
  }

  public EditOperation getOperation() {
    return EditOperation.fromValue(nativeGetOperation(getHandle()));
  }

  /**
   * Override finalize in case users don't call dispose().
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are logged, not rethrown, and super.finalize() runs either way.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalFeatureEdit.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes any resources held by this instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Disposes any resources held by this instance.
   */
  private void disposeInner() {
    //make sure we do not do the following more than once even if called by finalize and dispose
    if (mDisposed.compareAndSet(false, true)) {
      // The atomic flag above ensures the native object is destroyed at most once, even when
      // dispose() and finalize() both run.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long local_feature_edit_handle);

  private static native long nativeGetEditDateTime(long local_feature_edit_handle);

  private static native long nativeGetFeature(long local_feature_edit_handle);

  private static native int nativeGetOperation(long local_feature_edit_handle);
}
