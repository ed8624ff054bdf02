/*
 * Holds the settings for downloading a preplanned offline map: the map area, whether to include
 * the basemap and whether to continue on errors. A caller creates an empty native parameter object
 * or one seeded with an area. The setters write straight to the native object, and the getters
 * read values back from it. Objects adopted with fromHandle and objects built here are both
 * destroyed once by dispose when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapParameters {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDownloadPreplannedOfflineMapParameters fromHandle(long handle) {
    CoreDownloadPreplannedOfflineMapParameters r = null; 

  	if (handle != 0) {
  	  r = new CoreDownloadPreplannedOfflineMapParameters(); 
  	  // The public no-argument constructor has already created a native object, so it is destroyed
  	  // here before the adopted handle replaces it; otherwise it would leak.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  public CoreDownloadPreplannedOfflineMapParameters() {
    handle = nativeCreate();
  }

  public  CoreDownloadPreplannedOfflineMapParameters(CorePreplannedMapArea preplanned_map_area) {
    // A null area is sent to native code as a zero handle.
    handle = nativeCreateWithPreplannedMapArea(preplanned_map_area != null ? preplanned_map_area.getHandle() : 0);
  }

  public long getHandle() {
  	return handle; 
  }

  //getters and setters

  public boolean getContinueOnErrors(){
    return nativeGetContinueOnErrors(getHandle());
  }

  public void setContinueOnErrors(boolean value){
    nativeSetContinueOnErrors(getHandle(), value);
  }

  public boolean getIncludeBasemap(){
    return nativeGetIncludeBasemap(getHandle());
  }

  public void setIncludeBasemap(boolean value){
    nativeSetIncludeBasemap(getHandle(), value);
  }

  public CorePreplannedMapArea getPreplannedMapArea(){
    return CorePreplannedMapArea.fromHandle(nativeGetPreplannedMapArea(getHandle()));
  }

  public void setPreplannedMapArea(CorePreplannedMapArea area){
    // Same rule as the constructor: a null area becomes a zero handle.
    nativeSetPreplannedMapArea(getHandle(), area != null ? area.getHandle() : 0);
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller through, so nativeDestroy runs once and the handle
    // is then zeroed.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  //native methods

  private static native long nativeCreate();

  private static native long nativeCreateWithPreplannedMapArea(long preplannedMapArea);

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetContinueOnErrors(long handle);

  private static native boolean nativeGetIncludeBasemap(long handle);

  private static native long nativeGetPreplannedMapArea(long handle);

  private static native void nativeSetContinueOnErrors(long handle, boolean continueOnErrors);

  private static native void nativeSetIncludeBasemap(long handle, boolean includeBasemap);

  private static native void nativeSetPreplannedMapArea(long handle, long preplannedMapArea);


}
