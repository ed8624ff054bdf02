/*
 * Wraps a symbol handle as a CoreSymbol; fromHandle returns null for a zero handle, otherwise a
 * new wrapper holding it.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeSymbol extends CoreSymbol{

  public static NativeSymbol fromHandle(long handle) {

    NativeSymbol nativeSymbol = null;

    if(handle != 0) {

      nativeSymbol = new NativeSymbol();
      nativeSymbol.handle = handle;
    }

    return nativeSymbol;
  }

  private NativeSymbol() {
  }
}
