package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the camera heading offset of a camera controller changes.
 *
 * @param <T> the type of camera controller observed
 */
@FunctionalInterface
public interface CameraHeadingOffsetChangedListener<T extends CameraController> {

  /**
   * Called when the camera heading offset changes.
   *
   * @param event the event
   */
  void cameraHeadingOffsetChanged(CameraHeadingOffsetChangedEvent<T> event);
}
