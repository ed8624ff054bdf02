/*
 * Wraps a native geoprocessing job, extending CoreJob with access to the job's parameters and
 * result, each returned as a new wrapper over a handle from native code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingJob extends com.esri.arcgisruntime.internal.jni.CoreJob
{
  public static CoreGeoprocessingJob createCoreGeoprocessingJobFromHandle(long nativeHandle) {
    CoreGeoprocessingJob coreGeoprocessingJob = null;

    // Handle 0 gives null instead of an empty job.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingJob = new CoreGeoprocessingJob();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingJob.mHandle != 0L) {
        coreGeoprocessingJob.nativeDestroy(coreGeoprocessingJob.mHandle);
      }

      coreGeoprocessingJob.mHandle = nativeHandle;
    }

    return coreGeoprocessingJob;
  }

  /**
   * Private, so instances come only from createCoreGeoprocessingJobFromHandle, which adopts an
   * existing native job.
   */
  private CoreGeoprocessingJob() {}

  // GetParameters
  public CoreGeoprocessingParameters getParameters()
  {
    // invoke native function
    return CoreGeoprocessingParameters.createCoreGeoprocessingParametersFromHandle(nativeGetParameters(getHandle()));
  }

  // GetResult
  public CoreGeoprocessingResult getResult()
  {
    // invoke native function
    return CoreGeoprocessingResult.createCoreGeoprocessingResultFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetParameters(long handle);

  private static native long nativeGetResult(long handle);

}
