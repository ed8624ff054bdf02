package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when the heading offset of an orbit camera controller changes.
 */
public interface CameraHeadingOffsetChangedListener2 {
  void onEvent();

  /** Entry point used by the camera controller wrappers. */
  default void onHeadingOffsetChanged() {
    onEvent();
  }
}
