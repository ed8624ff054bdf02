/*
 * Exposes the state of a native job that downloads a preplanned offline map area: the download
 * directory, the basemap flag, the online map, the parameters, the map area, the task and the
 * result. Instances come only from fromHandle, because the constructor is private. The handle
 * field and nativeDestroy come from CoreJob. Each getter forwards the handle to a static native
 * method and wraps returned handles with the matching class's fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreDownloadPreplannedOfflineMapJob extends CoreJob {


  public static CoreDownloadPreplannedOfflineMapJob fromHandle(long handle) {
    CoreDownloadPreplannedOfflineMapJob r = null; 

  	if (handle != 0) {
  	  r = new CoreDownloadPreplannedOfflineMapJob(); 
  	  // The private constructor sets no handle of its own, so the only handle that could be
  	  // destroyed here is one left by the CoreJob constructor, before the adopted one is stored.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  private CoreDownloadPreplannedOfflineMapJob() {
  }

  //getters

  public String getDownloadDirectoryPath(){
    String r = null;
    // The path arrives as UTF-8 bytes; null bytes yield a null path.
    byte[] rCpy = nativeGetDownloadDirectoryPath(getHandle());
    if (rCpy != null) {
      try {
        r = new String(rCpy, "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, 
                                         null, 
                                         null,
                                         e);
      }
    }
    return r; 
  }

  public boolean getExcludeBasemap(){
    return nativeGetExcludeBasemap(getHandle());
  }

  public CoreMap getOnlineMap(){
    return CoreMap.fromHandle(nativeGetOnlineMap(getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapParameters getParameters(){
    return CoreDownloadPreplannedOfflineMapParameters.fromHandle(nativeGetParameters(getHandle()));
  }

  public CorePreplannedMapArea getPreplannedMapArea(){
    return CorePreplannedMapArea.fromHandle(nativeGetPreplannedMapArea(getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapResult getResult(){
    return CoreDownloadPreplannedOfflineMapResult.fromHandle(nativeGetResult(getHandle()));
  }

  public CoreOfflineMapTask getTask(){
    return CoreOfflineMapTask.fromHandle(nativeGetTask(getHandle()));
  }


  //native methods

  private static native byte[] nativeGetDownloadDirectoryPath(long handle);

  private static native boolean nativeGetExcludeBasemap(long handle);

  private static native long nativeGetOnlineMap(long handle);

  private static native long nativeGetParameters(long handle);

  private static native long nativeGetPreplannedMapArea(long handle);

  private static native long nativeGetResult(long handle);

  private static native long nativeGetTask(long handle);


}
