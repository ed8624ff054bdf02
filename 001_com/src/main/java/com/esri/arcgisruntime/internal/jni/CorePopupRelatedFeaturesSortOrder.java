package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper of a native popup related features sort order. It owns its handle and frees it at most
 * once, on finalization.
 */
public class CorePopupRelatedFeaturesSortOrder {
  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle, and a handle of 0 yields null. The native object made by the
   * no-arg constructor is destroyed first, so dispose later frees only the adopted handle.
   */
  public static CorePopupRelatedFeaturesSortOrder fromHandle(long handle) {
    CorePopupRelatedFeaturesSortOrder result = null;
    if (handle != 0) {
      result = new CorePopupRelatedFeaturesSortOrder();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Constructs a CorePopupRelatedFeaturesSortOrder object .
   */
  public CorePopupRelatedFeaturesSortOrder() {
    handle = nativeCreate();
  }

  /**
   * Native handle to the CorePopupRelatedFeaturesSortOrder object at the native side.
   * @return handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Order by field.
   * @return Order by field
   */
  public CoreOrderBy getOrderByField() {
    return CoreOrderBy.fromHandle(nativeGetOrderByField(getHandle()));
  }

  public void setOrderByField(CoreOrderBy value) {
    // A null field is passed to the native side as handle 0.
    nativeSetOrderByField(getHandle(), (value != null ? value.getNativeHandle() : 0));
  }

  public long getRelationshipId() {
    return nativeGetRelationshipId(getHandle());
  }

  public void setRelationshipId(long value) {
    nativeSetRelationshipId(getHandle(), value);
  }

  /**
   * Finalizer.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesSortOrder.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Remove reference to native side object and destroy native side object.
   */
  private void dispose() {
    // Only the first call passes compareAndSet, so the native object is destroyed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  /**
   * Flag to check if dispose has been called.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a native CorePopupRelatedFeaturesSortOrder object.
   */
  private static native long nativeCreate();

  /**
   * Deallocates a native CorePopupRelatedFeaturesSortOrder object.
   */
  protected static native void nativeDestroy(long handle);

  private static native long nativeGetOrderByField(long handle);

  private static native long nativeGetRelationshipId(long handle);

  private static native void nativeSetOrderByField(long handle, long field_handle);

  private static native void nativeSetRelationshipId(long handle, long value);
}
