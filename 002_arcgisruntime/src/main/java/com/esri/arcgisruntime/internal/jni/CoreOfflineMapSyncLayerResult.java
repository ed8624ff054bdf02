package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

// / The layer result for an offline map sync job.
// /
// / This class holds the result for edits made to a layer when syncing an
// / offline map.
// /
// / An instance of this class is created using
// / CoreOfflineMapSyncResult.GetLayerResults().
// /
public class CoreOfflineMapSyncLayerResult {
  /**
   * Zero gives null. Otherwise the result owns the handle and frees it on dispose() or
   * finalization.
   */
  public static CoreOfflineMapSyncLayerResult createCoreOfflineMapSyncLayerResultFromHandle(long handle) {
    CoreOfflineMapSyncLayerResult result = null;
    if (handle != 0) {
      result = new CoreOfflineMapSyncLayerResult();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  protected CoreOfflineMapSyncLayerResult() {
  }

  public long getHandle() {
    return mHandle;
  }

  // / The attachment and feature edit errors for the layer.
  // /
  public CoreArray getEditErrors() {
    // Each call wraps the returned handle in a new CoreArray. The per-edit errors are listed
    // separately from the single error returned by getError().
    long handle = nativeGetEditErrors(getHandle());
    return CoreArray.createFromHandle(handle);
  }

  // / The error that occurred, if any.
  // /
  public CoreError getError() {
    long handle = nativeGetError(getHandle());
    return CoreError.createCoreErrorFromHandle(handle);
  }

  // / Indicates whether the layer experienced any error when making edits to a
  // / feature table.
  // /
  public boolean getHasErrors() {
    return nativeGetHasErrors(getHandle());
  }

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      // Only Exception is caught, and it is logged. The finally block still calls
      // super.finalize().
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapSyncLayerResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Allow the user to delete memory allocated by AGS
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet guarantees nativeDestroy runs at most once, even when dispose() and the
    // finalizer run on different threads.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetEditErrors(long handle);

  private static native long nativeGetError(long handle);

  private static native boolean nativeGetHasErrors(long handle);
}
