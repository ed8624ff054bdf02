package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when the distance of an orbit camera controller changes.
 */
public interface CameraDistanceChangedListener2 {
  void onEvent();

  /** Entry point used by the camera controller wrappers. */
  default void onDistanceChanged() {
    onEvent();
  }
}
