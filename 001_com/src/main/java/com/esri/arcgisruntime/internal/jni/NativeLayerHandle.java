/*
 * Wraps a nonzero pointer as a layer through fromPointer; the private constructor leaves no other
 * way to build one.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeLayerHandle extends CoreLayer {

  public static NativeLayerHandle fromPointer(long handle) {
    NativeLayerHandle ret = null;
    // A zero pointer yields null.
    if (handle != 0) {
      ret = new NativeLayerHandle();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  private NativeLayerHandle() { }
}
