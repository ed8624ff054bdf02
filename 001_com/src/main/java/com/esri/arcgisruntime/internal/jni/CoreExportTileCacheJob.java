/*
 * Job wrapper whose result is a CoreTileCache built by CoreTileCache.fromPointer from the native
 * result handle. fromHandle returns null for a zero handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreExportTileCacheJob extends CoreJob  {

  public static CoreExportTileCacheJob fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreExportTileCacheJob obj = new CoreExportTileCacheJob();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }

  private CoreExportTileCacheJob() {
    super();
  }
  
  public CoreTileCache getResult() {
    return CoreTileCache.fromPointer(nativeGetResult(getHandle()));
  }

  private static native long nativeGetResult(long handle);
}
