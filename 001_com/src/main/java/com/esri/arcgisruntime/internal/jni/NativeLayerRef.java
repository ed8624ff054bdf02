/*
 * Turns a raw pointer into a layer object; zero gives null, and the private constructor forces
 * callers through fromPointer.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeLayerRef extends CoreLayer {

  public static NativeLayerRef fromPointer(long handle) {
    NativeLayerRef ret = null;
    if (handle != 0) {
      ret = new NativeLayerRef();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  private NativeLayerRef() { }
}
