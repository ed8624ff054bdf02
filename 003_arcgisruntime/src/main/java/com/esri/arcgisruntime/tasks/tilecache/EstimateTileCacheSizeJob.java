package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;

/**
 * Job that wraps the native estimate job and exposes its result as an EstimateTileCacheSizeResult.
 */
public final class EstimateTileCacheSizeJob extends Job {

  private final CoreEstimateTileCacheSizeJob mCoreEstimateTileCacheSizeJob;
  private EstimateTileCacheSizeResult mResult;

  /**
   * Creates a new {@link EstimateTileCacheSizeJob} instance wrapping the specified internal
   * instance.
   *
   * @param coreEstimateTileCacheSizeJob the native estimate tile cache size job object to wrap
   * @return a new instance, or {@code null} if {@code coreEstimateTileCacheSizeJob} is {@code
   * null}
   */
  public static EstimateTileCacheSizeJob createFromInternal(
      CoreEstimateTileCacheSizeJob coreEstimateTileCacheSizeJob) {
    return coreEstimateTileCacheSizeJob != null
        ? new EstimateTileCacheSizeJob(coreEstimateTileCacheSizeJob)
        : null;
  }

  private EstimateTileCacheSizeJob(CoreEstimateTileCacheSizeJob coreEstimateTileCacheSizeJob) {

    super(coreEstimateTileCacheSizeJob);
    this.mCoreEstimateTileCacheSizeJob = coreEstimateTileCacheSizeJob;
  }

  @Override
  public EstimateTileCacheSizeResult getResult() {

    // The result is wrapped once and cached. If the core result is still null, createFromInternal
    // returns null, so mResult stays null and the wrap is tried again on the next call.
    if (mResult == null) {
      mResult = EstimateTileCacheSizeResult
          .createFromInternal(mCoreEstimateTileCacheSizeJob.getResult());
    }

    return mResult;
  }
}
