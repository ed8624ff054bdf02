/*
 * Builds a renderer object around a nonzero pointer via fromPointer; a zero pointer returns null.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRendererHandle extends CoreRenderer {

  public static NativeRendererHandle fromPointer(long handle) {
    NativeRendererHandle ret = null;
    if (handle != 0) {
      ret = new NativeRendererHandle();
      // Frees any handle the new instance already holds before it is overwritten.
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  private NativeRendererHandle() { }
}
