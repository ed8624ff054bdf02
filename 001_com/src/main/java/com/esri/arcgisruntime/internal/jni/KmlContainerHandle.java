package com.esri.arcgisruntime.internal.jni;

public class KmlContainerHandle extends CoreKMLNode {

  /**
   * Wraps a native pointer; a zero pointer yields null, so callers must check.
   */
  public static KmlContainerHandle fromPointer(long handle) {

    KmlContainerHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new KmlContainerHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  private KmlContainerHandle() {

    super();
  }
}
