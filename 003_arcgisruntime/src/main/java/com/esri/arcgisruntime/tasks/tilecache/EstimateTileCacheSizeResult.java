package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeResult;

/**
 * Read-only view over the native result. Nothing is cached, so each getter reads through to the
 * core object.
 */
public final class EstimateTileCacheSizeResult {

  private final CoreEstimateTileCacheSizeResult mCoreEstimateTileCacheSizeResult;

  /**
   * Gets an {@link EstimateTileCacheSizeResult} instance wrapping the specified internal instance.
   *
   * @param core the native tile cache size result object to wrap
   * @return a new instance, or {@code null} if {@code core} is {@code null}
   */
  public static EstimateTileCacheSizeResult createFromInternal(CoreEstimateTileCacheSizeResult core) {
    // Null in gives null out. This lets EstimateTileCacheSizeJob.getResult pass the core result
    // straight through.
    return core != null ? new EstimateTileCacheSizeResult(core) : null;
  }

  private EstimateTileCacheSizeResult(CoreEstimateTileCacheSizeResult CoreEstimateTileCacheSizeResult) {

    this.mCoreEstimateTileCacheSizeResult = CoreEstimateTileCacheSizeResult;
  }

  /**
   * Gets the estimated size of the file.
   */
  public long getFileSize() {

    return mCoreEstimateTileCacheSizeResult.getFileSize();
  }

  /**
   * Gets the number of tiles to be exported.
   */
  public long getTileCount() {

    return mCoreEstimateTileCacheSizeResult.getTileCount();
  }
}
