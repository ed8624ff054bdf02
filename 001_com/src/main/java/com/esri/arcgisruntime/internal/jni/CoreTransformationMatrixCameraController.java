/*
 * Wraps a native transformation-matrix camera controller handle as a CoreCameraController
 * subclass.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Camera controller that places the camera from transformation matrices.
 */
public class CoreTransformationMatrixCameraController extends CoreCameraController {

  /**
   * A 0 handle yields null; any other value is stored in the handle field inherited from
   * CoreCameraController.
   */
  public static CoreTransformationMatrixCameraController createCoreTransformationMatrixCameraControllerFromHandle(long handle) {
    CoreTransformationMatrixCameraController result = null;
    if (handle != 0) {
      result = new CoreTransformationMatrixCameraController();
      result.handle = handle;
    }
    return result;
  }

  protected CoreTransformationMatrixCameraController() {
  }

}
