package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper of a native popup related features definition.
 */
public class CorePopupRelatedFeaturesDefinition {
  protected long handle;

  static {
    // Runs once when the class is initialized, before any native method of this class can be
    // called through it.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle, and a handle of 0 yields null. The no-arg constructor
   * allocates a native object of its own, so that object is destroyed first. Only the adopted
   * handle remains, and dispose frees it later.
   */
  public static CorePopupRelatedFeaturesDefinition fromHandle(long handle) {
    CorePopupRelatedFeaturesDefinition result = null;
    if (handle != 0) {
      result = new CorePopupRelatedFeaturesDefinition();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Constructs a CorePopupRelatedFeaturesDefinition object .
   */
  public CorePopupRelatedFeaturesDefinition() {
    handle = nativeCreate();
  }

  /**
   * Native handle to the CorePopupRelatedFeaturesDefinition object at the native side.
   * @return handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Whether related features are shown.
   * @return true indicates that related features are shown
   */
  public boolean isShowRelatedFeatures() {
    return nativeGetShowRelatedFeatures(getHandle());
  }

  /**
   * Set related features visibility.
   * @param value Related features visibility
   */
  public void setShowRelatedFeatures(boolean value) {
    nativeSetShowRelatedFeatures(getHandle(), value);
  }

  /**
   * Sort order of related features.
   * @return Sort order for related feature
   */
  public CoreVector getSortOrder() {
    return CoreVector.fromHandle(nativeGetSortOrder(getHandle()));
  }

  /**
   * Finalizer.
   */
  @Override
  protected void finalize() throws Throwable {
    // Exceptions from dispose are printed rather than rethrown, and super.finalize runs either
    // way.
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesDefinition.\n" + e.getMessage());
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
    // Only the first caller passes compareAndSet, so repeated or concurrent calls never destroy
    // the native object twice.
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
   * Creates a native CorePopupRelatedFeaturesDefinition object.
   */
  private static native long nativeCreate();

  /**
   * Deallocates a native CorePopupRelatedFeaturesDefinition object.
   */
  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetShowRelatedFeatures(long handle);

  private static native long nativeGetSortOrder(long handle);

  private static native void nativeSetShowRelatedFeatures(long handle, boolean value);
}
