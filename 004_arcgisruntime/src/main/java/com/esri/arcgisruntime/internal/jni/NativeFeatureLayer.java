/*
 * Wraps a layer handle as a CoreLayer; fromHandle returns null for a zero handle, otherwise a new
 * wrapper holding it.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeFeatureLayer extends CoreLayer {

  public static NativeFeatureLayer fromHandle(long handle) {

    NativeFeatureLayer csKey = null;

    if(handle != 0) {

      csKey = new NativeFeatureLayer();
      csKey.handle = handle;
    }

    return csKey;
  }

  private NativeFeatureLayer() {
  }
}
