package com.esri.arcgisruntime.internal.jni;

public class MultipartHandle extends CoreMultipart {

  /**
   * Wraps a native multipart pointer; a zero pointer returns null, not a wrapper.
   */
  public static MultipartHandle fromPointer(long handle) {

    MultipartHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new MultipartHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  private MultipartHandle() {

    super();
  }
}
