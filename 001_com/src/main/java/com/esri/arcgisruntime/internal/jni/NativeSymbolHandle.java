/*
 * Adopts a nonzero pointer as a symbol object through fromPointer; a zero pointer yields null
 * instead.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeSymbolHandle extends CoreSymbol {

  public static NativeSymbolHandle fromPointer(long handle) {
    NativeSymbolHandle ret = null;
    if (handle != 0) {
      ret = new NativeSymbolHandle();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  private NativeSymbolHandle() { }
}
