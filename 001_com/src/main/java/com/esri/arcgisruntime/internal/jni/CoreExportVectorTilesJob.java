/*
 * Job for a vector tile export that exposes the job's parameters and result and two file system
 * paths: the vector tile cache path and the item resource cache path. Each getter reads from
 * native code on every call. Paths arrive as UTF-8 bytes and are decoded, with null bytes giving
 * null. fromHandle adopts a native job handle and returns null for 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreExportVectorTilesJob extends CoreJob  {

  public static CoreExportVectorTilesJob fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreExportVectorTilesJob obj = new CoreExportVectorTilesJob();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }

  private CoreExportVectorTilesJob() {
    super();
  }
  
  public String getItemResourceCachePath() {
    // An encoding failure is rethrown as an ArcGISRuntimeException using the ErrorCode
    // user-defined failure value.
    byte[] t_temp_bytes = nativeGetItemResourceCachePath(getHandle());
    String t_the_string = null;
    if (t_temp_bytes != null) {
      try {
        t_the_string = new String(t_temp_bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return t_the_string;
  }
  
  public CoreExportVectorTilesParameters getParameters() {
    // Parameters and result are wrapped with fromHandle, so a 0 handle from native code yields
    // null.
    return CoreExportVectorTilesParameters.fromHandle(nativeGetParameters(getHandle()));
  }
  
  public CoreExportVectorTilesResult getResult() {
    return CoreExportVectorTilesResult.fromHandle(nativeGetResult(getHandle()));
  }
  
  public String getVectorTileCachePath() {
    byte[] t_temp_bytes = nativeGetVectorTileCachePath(getHandle());
    String t_the_string = null;
    if (t_temp_bytes != null) {
      try {
        t_the_string = new String(t_temp_bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return t_the_string;
  }
  
  private static native byte[] nativeGetItemResourceCachePath(long handle);
  private static native long nativeGetParameters(long handle);
  private static native long nativeGetResult(long handle);
  private static native byte[] nativeGetVectorTileCachePath(long handle);
}
