package com.esri.arcgisruntime.internal.jni;

public class LocationHandle extends CoreLocation {

  /**
   * Wraps a native location pointer; returns null when the pointer is zero.
   */
  public static LocationHandle fromPointer(long handle) {

    LocationHandle object = null;

    // do not accept a null pointer instance
    if (handle != 0) {
      object = new LocationHandle();
      // destroy the initial instance's handle
      if (object.handle != 0) {
        nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  private LocationHandle() {

    super();
  }
}
