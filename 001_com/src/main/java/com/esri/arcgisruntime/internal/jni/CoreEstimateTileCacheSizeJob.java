/*
 * Wraps a native job that estimates tile cache size. fromHandle adopts the job handle, and
 * getResult wraps the native result as a CoreEstimateTileCacheSizeResult, giving null when native
 * code returns 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEstimateTileCacheSizeJob extends CoreJob  {

  public static CoreEstimateTileCacheSizeJob fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreEstimateTileCacheSizeJob obj = new CoreEstimateTileCacheSizeJob();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }

  private CoreEstimateTileCacheSizeJob() {
    super();
  }
  
  public CoreEstimateTileCacheSizeResult getResult() {
    return CoreEstimateTileCacheSizeResult.fromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetResult(long handle);
}
