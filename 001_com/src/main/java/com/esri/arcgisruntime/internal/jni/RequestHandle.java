package com.esri.arcgisruntime.internal.jni;

public class RequestHandle extends CoreLoadRequest {

  /**
   * Wraps a native pointer; returns null for zero, never an empty wrapper.
   */
  public static RequestHandle fromPointer(long handle) {

    RequestHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new RequestHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  private RequestHandle() {

    super();
  }
}
