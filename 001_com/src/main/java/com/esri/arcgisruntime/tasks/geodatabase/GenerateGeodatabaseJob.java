package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;

/**
 * An asynchronous job that generates a geodatabase from a feature service and downloads it.
 */
public final class GenerateGeodatabaseJob extends Job {

  private final CoreGenerateGeodatabaseJob mCoreGenerateGeodatabaseJob;
  private Geodatabase mResult;

  public static GenerateGeodatabaseJob createFromInternal(CoreGenerateGeodatabaseJob coreGenerateGeodatabaseJob) {
    return (coreGenerateGeodatabaseJob != null) ? new GenerateGeodatabaseJob(coreGenerateGeodatabaseJob) : null;
  }

  private GenerateGeodatabaseJob(CoreGenerateGeodatabaseJob coreGenerateGeodatabaseJob) {
    super(coreGenerateGeodatabaseJob);
    mCoreGenerateGeodatabaseJob = coreGenerateGeodatabaseJob;
  }

  /**
   * The generated geodatabase, once the job has succeeded.
   */
  @Override
  public Geodatabase getResult() {
    if (mResult == null) {
      mResult = Geodatabase.createFromInternal(mCoreGenerateGeodatabaseJob.getResult());
    }
    return mResult;
  }
}
