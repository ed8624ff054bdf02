package com.esri.arcgisruntime.internal.jni;

// / A task to apply local edits to a service and download feature and tile deltas for a previously-generated offline
// map.
// /
// / An instance of this class is created using CoreOfflineMapSyncTask.OfflineMapSyncJob().
// /
public class CoreOfflineMapSyncJob extends CoreJob {
  /**
   * The constructor is private, so this factory is the only way to get an instance. Zero gives
   * null.
   */
  public static CoreOfflineMapSyncJob createCoreOfflineMapSyncJobFromHandle(long handle) {
    CoreOfflineMapSyncJob result = null;
    if (handle != 0) {
      result = new CoreOfflineMapSyncJob();
      // The private constructor never allocates, so this check never fires here. The handle field
      // and nativeDestroy come from CoreJob.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  private CoreOfflineMapSyncJob() {
  }

  // / The information about the geodatabases that are being synced with the server.
  // /
  public CoreArrayObservable getGeodatabaseDeltaInfos() {
    // The getters here wrap native handles in new CoreArrayObservable wrappers on each call.
    long handle = nativeGetGeodatabaseDeltaInfos(getHandle());
    return CoreArrayObservable.createCoreArrayObservableFromHandle(handle);
  }

  // / A collection of jobs spawned by the main job.
  // /
  public CoreArrayObservable getJobs() {
    long handle = nativeGetJobs(getHandle());
    return CoreArrayObservable.createCoreArrayObservableFromHandle(handle);
  }

  // / The parameters for the offline map sync job.
  // /
  public CoreOfflineMapSyncParameters getParameters() {
    long handle = nativeGetParameters(getHandle());
    return CoreOfflineMapSyncParameters.createCoreOfflineMapSyncParametersFromHandle(handle);
  }

  // / The items being synced with the server.
  // /
  public CoreArrayObservable getPortalItems() {
    long handle = nativeGetPortalItems(getHandle());
    return CoreArrayObservable.createCoreArrayObservableFromHandle(handle);
  }

  // / The result of the offline map sync job.
  // /
  // / This method should only be called after the offline map sync job has
  // / successfully completed. Call GetJobs() for a list of all the jobs'
  // / results.
  // /
  public CoreOfflineMapSyncResult getResult() {
    // Per the note above, call this only after the job completes successfully. Otherwise native
    // code may return 0, and the factory turns that into null.
    long handle = nativeGetResult(getHandle());
    return CoreOfflineMapSyncResult.createCoreOfflineMapSyncResultFromHandle(handle);
  }

  private static native long nativeGetGeodatabaseDeltaInfos(long handle);

  private static native long nativeGetJobs(long handle);

  private static native long nativeGetParameters(long handle);

  private static native long nativeGetPortalItems(long handle);

  private static native long nativeGetResult(long handle);
}
