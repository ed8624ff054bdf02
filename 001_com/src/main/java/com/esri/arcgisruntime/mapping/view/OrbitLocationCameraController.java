package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.CoreListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;
import com.esri.arcgisruntime.internal.mapping.view.CameraEventDispatcher;

/**
 * A camera controller that orbits around a specified location in a scene. The camera can be moved using the
 * {@link #moveCameraAsync(double, double, double, float)} method.
 *
 * The {@link OrbitLocationCameraController} provides properties to control the distance to the target, and the heading
 * and pitch offset of the camera as it orbits the target.
 */
public final class OrbitLocationCameraController extends CameraController {

  /**
   * All controller state except the cached target location lives in this core object. The getters
   * and setters below delegate to it.
   */
  private final CoreOrbitLocationCameraController mCoreOrbitLocationCameraController;
  private final CameraEventDispatcher<OrbitLocationCameraController> mProperties;

  /**
   * Cached Java form of the target. Both public constructors set it, while createFromInternal
   * leaves it null until getTargetLocation fills it.
   */
  private Point mTargetLocation;

  /**
   * Constructs an {@link OrbitLocationCameraController} with the specified target location and camera distance.
   *
   * @param targetLocation the location in scene to orbit
   * @param cameraDistance the initial distance between the camera and the target
   * @see Point
   */
  public OrbitLocationCameraController(Point targetLocation, double cameraDistance) {

    // Validation sits in a static helper because this(...) must come first. A null target or a
    // non-positive distance throws before a core object exists.
    this(createInternalController(targetLocation, cameraDistance));

    // store the POJO internally
    mTargetLocation = targetLocation;

  }

  private static CoreOrbitLocationCameraController createInternalController(Point targetLocation,
      double cameraDistance) {

    Preconditions.checkNotNull(targetLocation, "targetLocation");
    // Zero is rejected here, while setMinCameraDistance and setMaxCameraDistance accept it.
    Preconditions.checkPositive(cameraDistance, "cameraDistance");

    // The core takes the core form of the point. The constructor keeps the Java Point separately.
    return new CoreOrbitLocationCameraController(targetLocation.getInternal(), cameraDistance);
  }

  /**
   * Constructs an {@link OrbitLocationCameraController} with the specified target location and camera location.
   *
   * @param targetLocation the location in scene to orbit
   * @param cameraLocation initial location for the camera
   * @see Point
   */
  public OrbitLocationCameraController(Point targetLocation, Point cameraLocation) {

    // This form fixes the start by a camera position instead of a distance, so no distance check
    // applies.
    this(createInternalController(targetLocation, cameraLocation));

    // store the POJO internally
    mTargetLocation = targetLocation;

  }

  private static CoreOrbitLocationCameraController createInternalController(Point targetLocation, Point cameraLocation) {

    Preconditions.checkNotNull(targetLocation, "targetLocation");
    // Both points are required, and only null is tested for either of them.
    Preconditions.checkNotNull(cameraLocation, "cameraLocation");

    return new CoreOrbitLocationCameraController(targetLocation.getInternal(), cameraLocation.getInternal());
  }

  /**
   * Constructor that accepts a {@link CoreOrbitLocationCameraController}.
   *
   * @param coreOrbitLocationCameraController an internal core camera controller
   */
  private OrbitLocationCameraController(CoreOrbitLocationCameraController coreOrbitLocationCameraController) {

    // The base class and this field hold the same core object. getInternal returns this field.
    super(coreOrbitLocationCameraController);

    mCoreOrbitLocationCameraController = coreOrbitLocationCameraController;

    // initialize event dispatcher then set each event properties callback
    mProperties = new CameraEventDispatcher<>(this);
    // Callbacks are registered once on every construction path, including createFromInternal, so
    // later listeners only join the dispatcher. The dispatcher is created first because it
    // supplies these callbacks.
    mCoreOrbitLocationCameraController
        .setCameraDistanceChangedListener(mProperties.getDistanceChangedCallback());
    mCoreOrbitLocationCameraController
        .setCameraHeadingOffsetChangedListener(mProperties.getHeadingOffsetChangedCallback());
    mCoreOrbitLocationCameraController
        .setCameraPitchOffsetChangedListener(mProperties.getPitchOffsetChangedCallback());
  }

  /**
   * Moves the camera along the view axis and changes its heading and pitch respectively.
   *
   * @param deltaDistance      the change in distance between the camera and the target
   * @param deltaHeadingOffset the change in heading offset
   * @param deltaPitchOffset   the change in pitch offset
   * @param duration           the amount of time to take to complete the animation
   * @return the Future for the operation to return the state of movement
   */
  public ListenableFuture<Boolean> moveCameraAsync(double deltaDistance, double deltaHeadingOffset,
      double deltaPitchOffset, float duration) {

    // Each call wraps a fresh core future. All arguments, including the duration, reach the core
    // unchecked.
    return new CoreListenableFuture<>(
        mCoreOrbitLocationCameraController.moveCameraAsync(deltaDistance, deltaHeadingOffset, deltaPitchOffset,
            duration));
  }

  /**
   * Sets the distance between the camera and the target.
   *
   * @param distance the distance between the camera and the target
   */
  public void setCameraDistance(double distance) {
    // The distance must be strictly positive: 0.0 throws here, unlike the min and max distance
    // setters.
    Preconditions.checkPositive(distance, "distance");
    mCoreOrbitLocationCameraController.setCameraDistance(distance);
  }

  /**
   * Returns the distance between the camera and the target.
   *
   * @return the distance between the camera and the target
   */
  public double getCameraDistance() {
    return mCoreOrbitLocationCameraController.getCameraDistance();
  }

  /**
   * Sets the camera's heading offset that is added to the camera's target heading.
   *
   * @param headingOffset the heading offset to add to the camera's target heading
   */
  public void setCameraHeadingOffset(double headingOffset) {
    mCoreOrbitLocationCameraController.setCameraHeadingOffset(headingOffset);
  }

  /**
   * Returns the camera's heading offset that is added to the camera's target heading.
   *
   * @return the heading offset to add to the camera's target heading
   */
  public double getCameraHeadingOffset() {
    return mCoreOrbitLocationCameraController.getCameraHeadingOffset();
  }

  /**
   * Sets the camera's pitch offset that is added to the camera's target pitch.
   *
   * @param pitchOffset the pitch offset to add to the camera's target pitch
   */
  public void setCameraPitchOffset(double pitchOffset) {
    mCoreOrbitLocationCameraController.setCameraPitchOffset(pitchOffset);
  }

  /**
   * Returns the camera's pitch offset that is added to the camera's target pitch.
   *
   * @return the pitch offset to add to the camera's target pitch
   */
  public double getCameraPitchOffset() {
    return mCoreOrbitLocationCameraController.getCameraPitchOffset();
  }

  /**
   * Sets the minimum allowed camera distance.
   *
   * @param minDistance the minimum distance between the camera and the target
   */
  public void setMinCameraDistance(double minDistance) {

    // Zero is allowed. Only the sign is checked, with no comparison against the max distance in
    // this class.
    Preconditions.checkNotNegative(minDistance, "minDistance");

    mCoreOrbitLocationCameraController.setMinCameraDistance(minDistance);
  }

  /**
   * Returns the minimum allowed camera distance.
   *
   * @return the minimum distance between the camera and the target
   */
  public double getMinCameraDistance() {
    return mCoreOrbitLocationCameraController.getMinCameraDistance();
  }

  /**
   * Sets the maximum allowed camera distance.
   *
   * @param maxDistance the maximum distance between the camera and the target
   */
  public void setMaxCameraDistance(double maxDistance) {
    // This is the same sign-only check as the minimum. Ordering against the minimum is not tested
    // in this class.
    Preconditions.checkNotNegative(maxDistance, "maxDistance");
    mCoreOrbitLocationCameraController.setMaxCameraDistance(maxDistance);
  }

  /**
   * Returns the maximum allowed camera distance.
   *
   * @return the maximum distance between the camera and the target
   */
  public double getMaxCameraDistance() {
    return mCoreOrbitLocationCameraController.getMaxCameraDistance();
  }

  /**
   * Sets the minimum allowed heading offset.
   *
   * @param minHeadingOffset the minimum camera heading offset
   */
  public void setMinCameraHeadingOffset(double minHeadingOffset) {
    // The heading and pitch limits and offsets have no checks in this class, so any value reaches
    // the core.
    mCoreOrbitLocationCameraController.setMinCameraHeadingOffset(minHeadingOffset);
  }

  /**
   * Returns the minimum allowed heading offset.
   *
   * @return the minimum camera heading offset
   */
  public double getMinCameraHeadingOffset() {
    return mCoreOrbitLocationCameraController.getMinCameraHeadingOffset();
  }

  /**
   * Sets the maximum allowed heading offset.
   *
   * @param maxHeadingOffset the maximum camera heading offset
   */
  public void setMaxCameraHeadingOffset(double maxHeadingOffset) {
    mCoreOrbitLocationCameraController.setMaxCameraHeadingOffset(maxHeadingOffset);
  }

  /**
   * Returns the maximum allowed heading offset.
   *
   * @return the maximum camera heading offset
   */
  public double getMaxCameraHeadingOffset() {
    return mCoreOrbitLocationCameraController.getMaxCameraHeadingOffset();
  }

  /**
   * Sets the minimum allowed pitch offset.
   *
   * @param minPitchOffset the minimum camera pitch offset
   */
  public void setMinCameraPitchOffset(double minPitchOffset) {
    mCoreOrbitLocationCameraController.setMinCameraPitchOffset(minPitchOffset);
  }

  /**
   * Returns the minimum allowed pitch offset.
   *
   * @return the minimum camera pitch offset
   */
  public double getMinCameraPitchOffset() {
    return mCoreOrbitLocationCameraController.getMinCameraPitchOffset();
  }

  /**
   * Sets the maximum allowed pitch offset.
   *
   * @param maxPitchOffset the maximum camera pitch offset
   */
  public void setMaxCameraPitchOffset(double maxPitchOffset) {
    mCoreOrbitLocationCameraController.setMaxCameraPitchOffset(maxPitchOffset);
  }

  /**
   * Returns the maximum allowed pitch offset.
   *
   * @return the maximum camera pitch offset
   */
  public double getMaxCameraPitchOffset() {
    return mCoreOrbitLocationCameraController.getMaxCameraPitchOffset();
  }

  /**
   * Sets whether or not the camera distance from the target can be changed by user interaction.
   *
   * @param distanceInteractive set to {@code true} to allow the distance to be changed
   */
  public void setCameraDistanceInteractive(boolean distanceInteractive) {
    mCoreOrbitLocationCameraController.setCameraDistanceInteractive(distanceInteractive);
  }

  /**
   * Sets whether or not the camera heading offset from the target can be changed by user interaction.
   *
   * @param headingOffsetInteractive set to {@code true} to allow the heading offset to be changed
   */
  public void setCameraHeadingOffsetInteractive(boolean headingOffsetInteractive) {
    mCoreOrbitLocationCameraController.setCameraHeadingOffsetInteractive(headingOffsetInteractive);
  }

  /**
   * Sets whether or not the camera pitch offset from the target can be changed by user interaction.
   *
   * @param pitchOffsetInteractive set to {@code true} to allow the pitch offset to be changed
   */
  public void setCameraPitchOffsetInteractive(boolean pitchOffsetInteractive) {
    mCoreOrbitLocationCameraController.setCameraPitchOffsetInteractive(pitchOffsetInteractive);
  }

  /**
   * Returns whether or not the camera distance from the target can be changed by user interaction.
   *
   * @return {@code true} if the distance can be changed interactively
   */
  public boolean isCameraDistanceInteractive() {
    return mCoreOrbitLocationCameraController.isCameraDistanceInteractive();
  }

  /**
   * Returns whether or not the camera heading offset from the target can be changed by user interaction.
   *
   * @return {@code true} if the camera heading offset can be changed interactively
   */
  public boolean isCameraHeadingOffsetInteractive() {
    return mCoreOrbitLocationCameraController.isCameraHeadingOffsetInteractive();
  }

  /**
   * Returns whether or not the camera pitch offset from the target can be changed by user interaction.
   *
   * @return {@code true} if the camera pitch offset can be changed interactively
   */
  public boolean isCameraPitchOffsetInteractive() {
    return mCoreOrbitLocationCameraController.isCameraPitchOffsetInteractive();
  }

  /**
   * Returns the location in scene that the camera controller orbits.
   *
   * @return the location object
   * @see Point
   */
  public Point getTargetLocation() {

    // This is null only for wrappers from createFromInternal. The first call converts the core
    // point and caches it, and later calls return that same Point.
    if (mTargetLocation == null) {

      // if property hasn't been populated
      // get the property from internal and convert to POJO
      mTargetLocation = Point.createFromInternal(mCoreOrbitLocationCameraController.getTargetLocation());
    }

    return mTargetLocation;
  }

  /**
   * Adds a CameraDistanceChangedListener to the camera controller. The listener is notified when the distance of the
   * camera from its target has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraDistanceChangedListener(
      CameraDistanceChangedListener<OrbitLocationCameraController> listener) {

    // Adds to the dispatcher only, because the core callback was wired in the constructor.
    mProperties.addDistanceChangedListener(listener);
  }

  /**
   * Removes a CameraDistanceChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraDistanceChangedListener(
      CameraDistanceChangedListener<OrbitLocationCameraController> listener) {

    // Returns the dispatcher's result, since no listener list is kept here.
    return mProperties.removeDistanceChangedListener(listener);
  }

  /**
   * Adds a CameraHeadingOffsetChangedListener to the camera controller. The listener is notified when the camera's heading offset
   * has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraHeadingOffsetChangedListener(
      CameraHeadingOffsetChangedListener<OrbitLocationCameraController> listener) {

    mProperties.addHeadingOffsetChangedListener(listener);
  }

  /**
   * Removes a previously added CameraHeadingOffsetChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraHeadingOffsetChangedListener(
      CameraHeadingOffsetChangedListener<OrbitLocationCameraController> listener) {

    return mProperties.removeHeadingOffsetChangedListener(listener);
  }

  /**
   * Adds a CameraPitchOffsetChangedListener to the camera controller. The listener is notified when the camera's pitch offset
   * has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraPitchOffsetChangedListener(
      CameraPitchOffsetChangedListener<OrbitLocationCameraController> listener) {

    mProperties.addPitchOffsetChangedListener(listener);
  }

  /**
   * Removes a previously added CameraPitchOffsetChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraPitchOffsetChangedListener(
      CameraPitchOffsetChangedListener<OrbitLocationCameraController> listener) {

    return mProperties.removePitchOffsetChangedListener(listener);
  }

  /**
   * Narrows the return type to the location-specific core object.
   */
  @Override
  public CoreOrbitLocationCameraController getInternal() {
    return mCoreOrbitLocationCameraController;
  }

  /**
   * Null maps to null. Otherwise a new wrapper is built over the existing core object with no
   * checks, and the target location is fetched lazily on first read.
   */
  public static OrbitLocationCameraController createFromInternal(
      CoreOrbitLocationCameraController coreOrbitLocationCameraController) {

    return (coreOrbitLocationCameraController != null) ?
        new OrbitLocationCameraController(coreOrbitLocationCameraController) :
        null;
  }
}
