/*
 * Read-only wrapper around the native result of a finished vector tile export, reached through its
 * long handle. The constructor is protected and leaves the handle at 0, so usable instances come
 * from fromHandle. The two getters wrap native handles into CoreItemResourceCache and
 * CoreVectorTileCache. The finalizer frees the native result once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>The result of a completed export tiles task.</p><p> A task completes successfully with an export tiles result.
 * </p>
 */
public class CoreExportVectorTilesResult {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreExportVectorTilesResult() {
  }

  private static native long nativeGetItemResourceCache(long handle);

  private static native long nativeGetVectorTileCache(long handle);

  protected static native void nativeDestroy(long handle);

  /**
   * A zero handle gives null. The constructor here leaves the handle at 0, so the destroy check
   * below does not fire and the given handle is simply adopted.
   */
  public static CoreExportVectorTilesResult fromHandle(long handle) {
    CoreExportVectorTilesResult result = null;
    if (handle != 0) {
      result = new CoreExportVectorTilesResult();
      if (result.handle != 0) nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Gets the downloaded item resource cache.
   */
  public CoreItemResourceCache getItemResourceCache() {
    return com.esri.arcgisruntime.internal.jni.CoreItemResourceCache.fromHandle(nativeGetItemResourceCache(getHandle()));
  }

  /**
   * Gets the downloaded vector tile cache.
   */
  public CoreVectorTileCache getVectorTileCache() {
    return com.esri.arcgisruntime.internal.jni.CoreVectorTileCache.fromHandle(nativeGetVectorTileCache(getHandle()));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call gets past compareAndSet, so the native result is destroyed at most once,
    // then the handle is zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
