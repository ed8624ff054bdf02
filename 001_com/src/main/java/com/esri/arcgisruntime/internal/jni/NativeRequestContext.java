/*
 * Builds a NativeRequestContext around a native pointer through wrap, the only way in because the
 * constructor is private.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequestContext extends CoreRequest {
  
  public static NativeRequestContext wrap(long ptr) {
    NativeRequestContext request = null;
    // Returns null for a zero pointer; a nonzero handle left by construction goes to nativeDestroy
    // before ptr is stored.
    if (ptr != 0) {
      request = new NativeRequestContext();
      if (request.handle != 0L) {
        nativeDestroy(request.handle);
      }
      
      request.handle = ptr;
    }
    return request;
  }
  
  private NativeRequestContext() {
  }
}
