/*
 * Adapts the public scene view API onto a native CoreSceneView: each method checks its arguments
 * for null where needed, converts public types to their internal form, forwards the call and wraps
 * any native result back into a public type. The scene, camera controller and overlay lists are
 * held in fields, so later calls return the same Java objects. Lighting, atmosphere, space effect
 * and the current camera are instead read from the native view on every call. Asynchronous calls
 * return futures that turn the native task result into a public value, and dispose clears the
 * scene before clearListeners runs.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocationToScreenResult;
import com.esri.arcgisruntime.internal.jni.CoreSceneView;
import com.esri.arcgisruntime.internal.jni.CancelListener;
import com.esri.arcgisruntime.internal.jni.VoidCallback;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.util.UniqueListenableListImpl;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.view.AnalysisOverlay;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.ImageOverlay;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Calendar;
import java.util.List;

public final class SceneViewImpl extends GeoViewDelegate {

  /**
   * Handed to the GeoViewDelegate constructor along with the view and its native counterpart.
   */
  private static final double ZOOM_FACTOR = 1.5d;

  private final SceneView mSceneView;
  private final CoreSceneView mCoreSceneView;

  /**
   * Holds either the controller last passed to setCameraController or a wrapper made from the
   * native controller on the first get.
   */
  private CameraController mCameraController;
  /**
   * Built on the first call to getAnalysisOverlays and reused after that.
   */
  private UniqueListenableListImpl<AnalysisOverlay> mAnalysisOverlays;
  /**
   * Built on the first call to getImageOverlays and reused after that.
   */
  private List<ImageOverlay>  mImageOverlays;

  // the scene currently set on the SceneView
  private ArcGISScene mScene = null;

  public SceneViewImpl(SceneView sceneView, CoreSceneView coreSceneView) {
    super(sceneView, coreSceneView, ZOOM_FACTOR);
    mSceneView = sceneView;
    mCoreSceneView = coreSceneView;
  }

  /**
   * The Java scene is kept for getScene and getSpatialReference, while the native view gets its
   * internal form, or null when the scene is cleared.
   */
  public void setScene(ArcGISScene scene) {
    mScene = scene;
    mCoreSceneView.setScene(scene != null ?
        scene.getInternal() :
        null);
  }

  /**
   * Returns the cached Java object rather than one rebuilt from the native view, so callers get
   * back the instance they set.
   */
  public ArcGISScene getScene() {
    return mScene;
  }

  public void setViewpointCamera(Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    mCoreSceneView.setViewpointCamera(camera.getInternal());
  }

  /**
   * A new Camera is built from the native view's current camera on each call, so two calls give
   * two separate objects.
   */
  public Camera getCurrentViewpointCamera() {
    return Camera.createFromInternal(mCoreSceneView.getCurrentViewpointCamera());
  }

  public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    // The native asynchronous task is wrapped in a BooleanFuture so that callers get a
    // ListenableFuture.
    return new BooleanFuture(mCoreSceneView.setViewpointCameraAsync(camera.getInternal()));
  }

  /**
   * Same as the one-argument overload, except that durationSeconds is passed to the native call
   * unchanged.
   */
  public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera, float durationSeconds) {
    Preconditions.checkNotNull(camera, "camera");
    return new BooleanFuture(mCoreSceneView.setViewpointCameraWithDurationAsync(camera.getInternal(), durationSeconds));
  }

  public void setInteractionOrigin(double[] screenPoint) {
    // Only null is rejected here; the array's length and values are not checked before the native
    // call.
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreSceneView.interactionSetOrigin(screenPoint);
  }

  public void interactionUpdateHeadingAndPitch(double headingDelta, double pitchDelta) {
    // These interaction methods forward their deltas and factor unchanged, with no range checks on
    // this side.
    mCoreSceneView.interactionUpdateHeadingAndPitch(headingDelta, pitchDelta);
  }

  public void interactionUpdatePanOrigin(double screenXDelta, double screenYDelta) {
    mCoreSceneView.interactionUpdatePanOrigin(screenXDelta, screenYDelta);
  }

  public void interactionUpdateRotateAroundOrigin(double headingDeltaDegrees, double pitchDeltaDegrees) {
    mCoreSceneView.interactionUpdateRotateAroundOrigin(headingDeltaDegrees, pitchDeltaDegrees);
  }

  public void interactionUpdateZoomToOrigin(double factor) {
    mCoreSceneView.interactionUpdateZoomToOrigin(factor);
  }

  public void interactionActivateFlick() {
    mCoreSceneView.interactionActivateFlick();
  }

  public SpatialReference getSpatialReference() {
    // the spatial reference of the current scene, if any
    return mScene != null ?
        mScene.getSpatialReference() :
        null;
  }

  public void setAmbientLightColor(int color) {
    // Colors cross this class as an int, and EnumConverter converts them in both directions.
    mCoreSceneView.setAmbientLightColor(EnumConverter.toCoreColor(color));
  }

  public int getAmbientLightColor() {
    return EnumConverter.toColorInt(mCoreSceneView.getAmbientLightColor());
  }

  public void setAtmosphereEffect(AtmosphereEffect atmosphereEffect) {
    Preconditions.checkNotNull(atmosphereEffect, "atmosphereEffect");
    mCoreSceneView.setAtmosphereEffect(CoreTypeConverterUtil.convertToInternal(atmosphereEffect));
  }

  public AtmosphereEffect getAtmosphereEffect() {
    return CoreTypeConverterUtil.convertToPublic(mCoreSceneView.getAtmosphereEffect());
  }

  public void setSunTime(Calendar sunTime) {
    Preconditions.checkNotNull(sunTime, "sunTime");
    mCoreSceneView.setSunTime(CoreTypeConverterUtil.convertToInternal(sunTime));
  }

  public Calendar getSunTime() {
    return CoreTypeConverterUtil.convertToPublic(mCoreSceneView.getSunTime());
  }

  public void setSunLighting(LightingMode lightingMode) {
    Preconditions.checkNotNull(lightingMode, "lightingMode");
    mCoreSceneView.setSunLighting(CoreTypeConverterUtil.convertToInternal(lightingMode));
  }

  public LightingMode getSunLighting() {
    return CoreTypeConverterUtil.convertToPublic(mCoreSceneView.getSunLighting());
  }

  public LocationToScreenResult locationToScreen(Point location) {
    Preconditions.checkNotNull(location, "location");
    return LocationToScreenResult.createFromInternal(mCoreSceneView.locationToScreen(location.getInternal()));
  }

  /**
   * Does the same lookup as locationToScreen but returns the raw native result without wrapping
   * it.
   */
  public CoreLocationToScreenResult coreLocationToScreen(Point location) {
    Preconditions.checkNotNull(location, "location");
    return mCoreSceneView.locationToScreen(location.getInternal());
  }

  public Point screenToBaseSurface(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // Unlike screenToLocationAsync, this call returns its Point at once instead of through a
    // future.
    Point result = Point.createFromInternal(mCoreSceneView.screenToBaseSurface(screenPoint));
    return result;
  }

  public ListenableFuture<Point> screenToLocationAsync(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The anonymous subclass turns the task's native element into a Point; the cast expects the
    // converted geometry to be a point.
    CoreTaskFuture<Point> task = new CoreTaskFuture<Point>(mCoreSceneView.screenToLocationAsync(screenPoint)) {
      @Override
      protected Point convertResult(CoreElement element) {
        return (Point) CoreTypeConverterUtil.convertToPublic(element.getValueAsGeometry());
      }
    };
    return task;

  }

  /**
   * Set the total memory in bytes.
   */
  public void setTotalMemory(long totalMemoryBytes) {
    mCoreSceneView.setTotalMemory(totalMemoryBytes);
  }

  /**
   * Set the total memory callback.
   */
  public void setTotalMemoryCallback(CancelListener totalMemoryCallbackListener) {
    mCoreSceneView.setTotalMemoryCallback(totalMemoryCallbackListener);
  }

  /**
   * Set the used memory in bytes.
   */
  public void setUsedMemory(long usedMemoryBytes) {
    mCoreSceneView.setUsedMemory(usedMemoryBytes);
  }

  /**
   * Set the used memory callback.
   */
  public void setUsedMemoryCallback(VoidCallback usedMemoryCallbackListener) {
    mCoreSceneView.setUsedMemoryCallback(usedMemoryCallbackListener);
  }

  public void setCameraController(CameraController cameraController) {
    // The native view is updated before the field, so if the null check or the native call throws,
    // the cached controller is left as it was.
    Preconditions.checkNotNull(cameraController, "cameraController");
    mCoreSceneView.setCameraController(cameraController.getInternal());
    mCameraController = cameraController;
  }

  public CameraController getCameraController() {
    // lazily wrap the core camera controller
    if (mCameraController == null) {
      // Once wrapped, the same instance is returned until setCameraController replaces it.
      mCameraController = CoreTypeConverterUtil.convertToPublic(mCoreSceneView.getCameraController());
    }
    return mCameraController;
  }

  public ListenableList<AnalysisOverlay> getAnalysisOverlays() {
    if (mAnalysisOverlays == null) {
      // Wrapped only once, so every caller shares one list instance over the same native
      // collection.
      mAnalysisOverlays = new UniqueListenableListImpl<>(mCoreSceneView.getAnalysisOverlays(), "AnalysisOverlay");
    }
    return mAnalysisOverlays;
  }

  public List<ImageOverlay> getImageOverlays() {
    if (mImageOverlays == null) {
      // Same lazy pattern as the analysis overlays, but with a plain List that has no listeners.
      mImageOverlays = new NativeVectorList<>(mCoreSceneView.getImageOverlays());
    }
    return mImageOverlays;
  }

  public SpaceEffect getSpaceEffect() {
    // Converted afresh on every call, like the atmosphere effect, rather than cached like the
    // camera controller.
    return CoreTypeConverterUtil.convertToPublic(mCoreSceneView.getSpaceEffect());
  }

  public void setSpaceEffect(SpaceEffect spaceEffect) {
    Preconditions.checkNotNull(spaceEffect, "spaceEffect");
    mCoreSceneView.setSpaceEffect(CoreTypeConverterUtil.convertToInternal(spaceEffect));
  }

  /**
   * Because setScene(null) also clears mScene, getScene and getSpatialReference both return null
   * after dispose.
   */
  public void dispose() {
    // unset the scene before disposing
    setScene(null);
    // dispose the rest of the view
    clearListeners();
  }
}
