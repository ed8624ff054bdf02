/*
 * Creates or adopts a native distance composite scene symbol and returns its ranges as a
 * CoreVector, using the handle inherited from CoreSymbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDistanceCompositeSceneSymbol extends CoreSymbol {


  public static CoreDistanceCompositeSceneSymbol fromHandle(long handle) {
    CoreDistanceCompositeSceneSymbol r = null; 

  	if (handle != 0) {
  	  r = new CoreDistanceCompositeSceneSymbol(); 
  	  // The public constructor has already made a native symbol, which is destroyed here before
  	  // the adopted handle replaces it.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  public CoreDistanceCompositeSceneSymbol() {
    handle = nativeCreate();
  }

  //getters

  public CoreVector getRanges(){
    return CoreVector.fromHandle(nativeGetRanges(getHandle()));
  }


  //native methods

  private static native long nativeCreate();

  private static native long nativeGetRanges(long handle);


}
