/*
 * Java proxy for a native offline map sync job, exposing its child jobs and its result on top of
 * what CoreJob provides.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreOfflineMapSyncJob extends CoreJob
{
  public static CoreOfflineMapSyncJob fromHandle(long handle)
  {
    CoreOfflineMapSyncJob proxy = null;
    // A zero handle returns null; otherwise any handle left by the inherited constructor is
    // destroyed before the given one is adopted.
    if (handle != 0)
    {
      proxy = new CoreOfflineMapSyncJob();
      if (proxy.handle != 0)
        nativeDestroy(proxy.handle);
      proxy.handle = handle;
    }
    return proxy;
  }

  // Prevent explicit creation
  private CoreOfflineMapSyncJob()
  {
  }

  public CoreArrayObservable getJobs()
  {
    return CoreArrayObservable.wrapObservableHandle(nativeGetJobs(getHandle()));
  }

  public CoreOfflineMapSyncResult getResult()
  {
    return CoreOfflineMapSyncResult.fromHandle(nativeGetResult(getHandle()));
  }

//@{ Native method declarations

  private static native long nativeGetJobs(long handle);

  private static native long nativeGetResult(long handle);

//@}
}
