package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;

/**
 * Job that wraps the native export job and exposes its result as a TileCache.
 */
public final class ExportTileCacheJob extends Job {

  private final CoreExportTileCacheJob mCoreExportTileCacheJob;
  private TileCache mResult;

  /**
   * Creates a new {@link ExportTileCacheJob} instance wrapping the specified internal
   * instance.
   *
   * @param core the native export tile cache object to wrap
   * @return a new instance, or {@code null} if {@code core} is {@code
   * null}
   */
  public static ExportTileCacheJob createFromInternal(
      CoreExportTileCacheJob core) {
    return core != null
        ? new ExportTileCacheJob(core)
        : null;
  }

  private ExportTileCacheJob(CoreExportTileCacheJob coreExportTileCacheJob) {

    super(coreExportTileCacheJob);
    this.mCoreExportTileCacheJob = coreExportTileCacheJob;
  }

  @Override
  public TileCache getResult() {

    // Cached once non-null. While the core result is null, createFromInternal returns null and the
    // wrap is tried again on each call.
    if (mResult == null) {
      mResult = TileCache
          .createFromInternal(mCoreExportTileCacheJob.getResult());
    }

    return mResult;

  }
}
