package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;

/**
 * The default camera controller of a scene view: the camera moves freely around the globe.
 */
public final class GlobeCameraController extends CameraController {

  private final CoreGlobeCameraController mCoreGlobeCameraController;

  /**
   * Creates a globe camera controller.
   */
  public GlobeCameraController() {
    this(new CoreGlobeCameraController());
  }

  private GlobeCameraController(CoreGlobeCameraController coreGlobeCameraController) {
    super(coreGlobeCameraController);
    mCoreGlobeCameraController = coreGlobeCameraController;
  }

  @Override
  public CoreGlobeCameraController getInternal() {
    return mCoreGlobeCameraController;
  }

  /**
   * INTERNAL USE ONLY. Wraps a core globe camera controller.
   *
   * @param coreGlobeCameraController the core object
   * @return the wrapper, or null if the core object is null
   */
  public static GlobeCameraController createFromInternal(CoreGlobeCameraController coreGlobeCameraController) {
    return (coreGlobeCameraController != null) ? new GlobeCameraController(coreGlobeCameraController) : null;
  }
}
