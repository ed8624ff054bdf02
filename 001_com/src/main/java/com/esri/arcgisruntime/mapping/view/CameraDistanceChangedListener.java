package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the camera distance of a camera controller changes.
 *
 * @param <T> the type of camera controller observed
 */
@FunctionalInterface
public interface CameraDistanceChangedListener<T extends CameraController> {

  /**
   * Called when the camera distance changes.
   *
   * @param event the event
   */
  void cameraDistanceChanged(CameraDistanceChangedEvent<T> event);
}
