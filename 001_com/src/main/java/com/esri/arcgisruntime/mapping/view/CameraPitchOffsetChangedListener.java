package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the camera pitch offset of a camera controller changes.
 *
 * @param <T> the type of camera controller observed
 */
@FunctionalInterface
public interface CameraPitchOffsetChangedListener<T extends CameraController> {

  /**
   * Called when the camera pitch offset changes.
   *
   * @param event the event
   */
  void cameraPitchOffsetChanged(CameraPitchOffsetChangedEvent<T> event);
}
