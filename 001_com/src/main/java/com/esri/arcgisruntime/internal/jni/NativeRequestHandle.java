/*
 * Wraps a raw native pointer as a NativeRequestHandle through the static wrap factory, because the
 * constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequestHandle extends CoreRequest {
  
  public static NativeRequestHandle wrap(long ptr) {
    NativeRequestHandle request = null;
    // A zero pointer yields null; otherwise a nonzero handle from construction goes to
    // nativeDestroy so that only ptr is held.
    if (ptr != 0) {
      request = new NativeRequestHandle();
      if (request.handle != 0L) {
        nativeDestroy(request.handle);
      }
      
      request.handle = ptr;
    }
    return request;
  }
  
  private NativeRequestHandle() {
  }
}
