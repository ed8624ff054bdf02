/*
 * Wraps an existing native request handle in a NativeRequest object; a zero handle gives null
 * instead of an object.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequest extends CoreRequest {

  public static NativeRequest fromHandle(long handle) {
    NativeRequest object = null;
    if (handle != 0) {
      object = new NativeRequest();
      // Releases any handle the superclass constructor already set, before it is overwritten with
      // the given handle.
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  private NativeRequest() {

  }
}
