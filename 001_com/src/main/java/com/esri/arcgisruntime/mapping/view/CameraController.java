package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreCameraController;

/**
 * Base class of the camera controllers that set how the camera of a scene view moves.
 */
public abstract class CameraController {

  private final CoreCameraController mCoreCameraController;

  /**
   * Creates a camera controller over its core object.
   *
   * @param coreCameraController the core camera controller
   */
  protected CameraController(CoreCameraController coreCameraController) {
    mCoreCameraController = coreCameraController;
  }

  /**
   * INTERNAL USE ONLY.
   *
   * @return the core camera controller
   */
  public CoreCameraController getInternal() {
    return mCoreCameraController;
  }
}
