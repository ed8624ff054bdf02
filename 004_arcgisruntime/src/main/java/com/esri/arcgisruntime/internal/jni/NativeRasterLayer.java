/*
 * Wraps a raster layer handle as a CoreLayer; fromHandle returns null for a zero handle, otherwise
 * a new wrapper holding it.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRasterLayer extends CoreLayer{

  public static NativeRasterLayer fromHandle(long handle) {

    NativeRasterLayer nativeFeatureLayer = null;

    if(handle != 0) {

      nativeFeatureLayer = new NativeRasterLayer();
      nativeFeatureLayer.handle = handle;
    }

    return nativeFeatureLayer;
  }
    private NativeRasterLayer() {
  }

}
