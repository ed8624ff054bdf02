/*
 * Wraps a renderer handle as a CoreRenderer; fromHandle returns null for a zero handle, otherwise
 * a new wrapper holding it.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRenderer extends CoreRenderer {

  public static NativeRenderer fromHandle(long handle) {

    NativeRenderer nativeRenderer = null;

    if(handle != 0) {

      nativeRenderer = new NativeRenderer();
      nativeRenderer.handle = handle;
    }

    return nativeRenderer;
  }

  private NativeRenderer() {
  }
}
