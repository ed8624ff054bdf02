/*
 * Turns a raw native pointer into a NativeArcGISSublayer through wrap, and the private constructor
 * leaves this as the only way to create one.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeArcGISSublayer extends CoreArcGISSublayer {
  
  public static NativeArcGISSublayer wrap(long ptr) {
    NativeArcGISSublayer sublayer = null;
    // A zero pointer gives null; otherwise any nonzero handle set during construction goes to
    // nativeDestroy before ptr replaces it.
    if (ptr != 0) {
      sublayer = new NativeArcGISSublayer();
      if (sublayer.nativeHandle != 0L) {
        nativeDestroy(sublayer.nativeHandle);
      }
      
      sublayer.nativeHandle = ptr;
    }
    return sublayer;
  }
  
  private NativeArcGISSublayer() {
  }
}
