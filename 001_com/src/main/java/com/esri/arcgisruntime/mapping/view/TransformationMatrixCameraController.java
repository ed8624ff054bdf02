package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;

/**
 * A camera controller that places the camera from transformation matrices.
 */
public final class TransformationMatrixCameraController extends CameraController {

  private final CoreTransformationMatrixCameraController mCoreTransformationMatrixCameraController;

  private TransformationMatrixCameraController(
      CoreTransformationMatrixCameraController coreTransformationMatrixCameraController) {
    super(coreTransformationMatrixCameraController);
    mCoreTransformationMatrixCameraController = coreTransformationMatrixCameraController;
  }

  @Override
  public CoreTransformationMatrixCameraController getInternal() {
    return mCoreTransformationMatrixCameraController;
  }

  /**
   * INTERNAL USE ONLY. Wraps a core transformation matrix camera controller.
   *
   * @param coreController the core object
   * @return the wrapper, or null if the core object is null
   */
  public static TransformationMatrixCameraController createFromInternal(
      CoreTransformationMatrixCameraController coreController) {
    return (coreController != null) ? new TransformationMatrixCameraController(coreController) : null;
  }
}
