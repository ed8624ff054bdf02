/*
 * Wraps a native UTM grid and stores its handle in the inherited handle field;
 * createCoreUTMGridFromHandle swaps the constructor's fresh native object for an adopted one.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUTMGrid extends CoreGrid {

  public static CoreUTMGrid createCoreUTMGridFromHandle(long handle) {
    CoreUTMGrid result = null;
    if (handle != 0) {
      result = new CoreUTMGrid(); 
      if (result.handle != 0) {
        CoreUTMGrid.nativeDestroy(result.handle); 
      } 
      result.handle = handle;
    }
    return result; 
  }

  

  public CoreUTMGrid()  {
    handle = nativeCreate();
  }

  private static native long nativeCreate() ;
}
