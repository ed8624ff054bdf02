package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The AnalysisOverlay holds analyses.
 */
public class CoreAnalysisOverlay implements HasInstanceId {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /** create instances of CoreAnalysisOverlay */
  public static CoreAnalysisOverlay fromHandle(long handle) {
    // Wraps an existing native handle. A zero handle yields null instead of an object.
    CoreAnalysisOverlay instance = null;

    if (handle != 0) {
      instance = new CoreAnalysisOverlay();

      // The public constructor allocates its own native object. That object is destroyed before
      // the given handle is adopted, otherwise it would leak.
      if (instance.handle != 0) {
        nativeDestroy(instance.handle);
      }

      // The instance now owns this handle and destroys it when disposed.
      instance.handle = handle;
    }

    return instance;
  }

  /** public constructor */
  public CoreAnalysisOverlay() {
    handle = nativeCreate();
  }

  /** cast native handle of CoreAnalysisOverlay instance */
  public long getHandle() { return handle; }

  /** The analyses. */
  public CoreVector getAnalyses() {
    return CoreVector.fromHandle(nativeGetAnalyses(getHandle()));
  }

  private volatile Long mInstanceId;

  /**
   * The unique instance id of this object
   * 
   * @return Long representing the instance id.
   */
  @Override
  public Long getInstanceId() {
    // The id is cached on first use. Racing threads may each call the native getter, and the
    // volatile field makes the stored value visible to all threads.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  /** If the analysis overlay is visible in your map or scene. */
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /** set If the analysis overlay is visible in your map or scene. */
  public void setIsVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /** @exclude Perform clean up on object being finalized by the garbage collector */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysisOverlay.\n" +
                         e.getMessage());
      e.printStackTrace();

    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      handle = 0;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetAnalyses(long nativeHandle);

  private static native long nativeGetInstanceId(long nativeHandle);

  private static native boolean nativeGetIsVisible(long nativeHandle);

  private static native void nativeSetIsVisible(long nativeHandle, boolean value);

  protected long handle;
}
