/*
 * Wraps the native result of a preplanned offline map download. It gives access to the offline
 * map, its mobile map package, whether errors occurred, and per-layer and per-table error
 * dictionaries. The class is read-only: instances come from fromHandle, each getter forwards the
 * stored handle to a static native method, and the finalizer releases the native result once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapResult {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDownloadPreplannedOfflineMapResult fromHandle(long handle) {
    CoreDownloadPreplannedOfflineMapResult r = null; 

  	if (handle != 0) {
  	  r = new CoreDownloadPreplannedOfflineMapResult(); 
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  protected CoreDownloadPreplannedOfflineMapResult() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public boolean hasErrors(){
    return nativeGetHasErrors(getHandle());
  }

  public CoreDictionary getLayerErrors(){
    return CoreDictionary.fromHandle(nativeGetLayerErrors(getHandle()));
  }

  public CoreMobileMapPackage getMobileMapPackage(){
    return CoreMobileMapPackage.fromHandle(nativeGetMobileMapPackage(getHandle()));
  }

  public CoreMap getOfflineMap(){
    return CoreMap.fromHandle(nativeGetOfflineMap(getHandle()));
  }

  public CoreDictionary getTableErrors(){
    return CoreDictionary.fromHandle(nativeGetTableErrors(getHandle()));
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapResult.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * dispose is private and is reached only from finalize, so the native result lives until the
   * wrapper is garbage collected.
   */
  private void dispose() {
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  //native methods

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetHasErrors(long handle);

  private static native long nativeGetLayerErrors(long handle);

  private static native long nativeGetMobileMapPackage(long handle);

  private static native long nativeGetOfflineMap(long handle);

  private static native long nativeGetTableErrors(long handle);


}
