package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;

/**
 * A Job specifically for Geoprocessing. The job is created to return the result of the GeoprocessingTask execution.
 */
public final class GeoprocessingJob extends Job {

  private final CoreGeoprocessingJob mCoreGeoprocessingJob;
  /**
   * A result or parameter set, once built non-null, is kept. Later changes in the core object are
   * not picked up. A null from the core object is retried on the next call.
   */
  private GeoprocessingResult mResult;
  private GeoprocessingParameters mParameters;

  /**
   * Constructor for the GeoprocessingJob.
   */
  private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob) {
    super(coreGeoprocessingJob);
    mCoreGeoprocessingJob = coreGeoprocessingJob;
  }

  /**
   * Constructor for the GeoprocessingJob.
   */
  private GeoprocessingJob(CoreGeoprocessingJob coreGeoprocessingJob, GeoprocessingParameters parameters) {
    this(coreGeoprocessingJob);
    // Parameters given at creation are returned by getParameters as they are, not rebuilt from the
    // core object.
    mParameters = parameters;
  }

  /**
   * Not intended to be used.
   */
  @Override
  public String toJson() {
    // This always throws, so a GeoprocessingJob cannot be written to JSON.
    throw new UnsupportedOperationException();
  }

  /**
   * Gets the output result of the GeoprocessingJob.
   */
  @Override
  public GeoprocessingResult getResult() {

    if (mResult == null) {
      mResult = GeoprocessingResult.createFromInternal(mCoreGeoprocessingJob.b());
    }
    return mResult;
  }

  /**
   * Gets the input parameters of the GeoprocessingJob.
   */
  public GeoprocessingParameters getParameters() {

    if (mParameters == null) {
      mParameters = GeoprocessingParameters.createFromInternal(mCoreGeoprocessingJob.a());
    }
    return mParameters;
  }

  public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob) {
    return coreGeoprocessingJob != null ? new GeoprocessingJob(coreGeoprocessingJob) : null;
  }

  /**
   * A null core object gives null even when parameters are given. The parameters are then dropped.
   */
  public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob coreGeoprocessingJob,
      GeoprocessingParameters parameters) {
    return coreGeoprocessingJob != null ? new GeoprocessingJob(coreGeoprocessingJob, parameters) : null;
  }
}
