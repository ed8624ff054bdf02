package com.esri.arcgisruntime.internal.jni;

public class KmlNodeHandle extends CoreKMLNode {

  /**
   * Wraps a native pointer; returns null when the pointer is zero.
   */
  public static KmlNodeHandle fromPointer(long handle) {

    KmlNodeHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new KmlNodeHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      // From here the wrapper refers to the passed pointer.
      object.handle = handle;
    }
    return object;
  }

  private KmlNodeHandle() {

    super();
  }
}
