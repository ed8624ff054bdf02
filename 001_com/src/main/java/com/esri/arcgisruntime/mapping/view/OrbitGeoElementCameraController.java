package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreListenableFuture;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.mapping.view.CameraEventDispatcher;
import com.esri.arcgisruntime.mapping.GeoElement;

/**
 * A camera controller that orbits a GeoElement in a scene. The camera can be moved using the
 * {@link #moveCameraAsync(double, double, double, float)} method.
 *
 * The target follows the specified GeoElement. The target's position can be offset by using
 * {@link #setTargetOffsetsAsync(double, double, double, float)} or {@link #setTargetVerticalScreenFactor(float)} methods. {@link OrbitGeoElementCameraController} provides
 * properties to control the distance to the target, and the heading and pitch offset of the camera as it orbits the target.
 */
public final class OrbitGeoElementCameraController extends CameraController {

  /**
   * All controller state except the cached target lives in this core object. Every getter and
   * setter below reads or writes it directly, so no other copy can go stale.
   */
  private final CoreOrbitGeoElementCameraController mCoreOrbitGeoElementCameraController;
  /**
   * Fans core change callbacks out to Java listeners. The type parameter lets listeners receive
   * this controller rather than a plain CameraController.
   */
  private final CameraEventDispatcher<OrbitGeoElementCameraController> mProperties;

  /**
   * Cached Java form of the target. The public constructor sets it. createFromInternal leaves it
   * null until the first read fills it, so it cannot be final.
   */
  private GeoElement mTargetGeoElement;

  /**
   * Constructs an {@link OrbitGeoElementCameraController} with the specified GeoElement and camera distance.
   *
   * @param targetGeoElement the GeoElement to orbit
   * @param cameraDistance   the initial distance between the camera and the target
   */
  public OrbitGeoElementCameraController(GeoElement targetGeoElement, double cameraDistance) {

    // The checks sit in a static helper because this(...) must come first. A null target or a bad
    // distance therefore throws before any core object is built.
    this(createInternalController(targetGeoElement, cameraDistance));

    // store the POJO internally
    mTargetGeoElement = targetGeoElement;
  }

  /**
   * Create an internal {@link CoreOrbitGeoElementCameraController}.
   *
   * @param targetGeoElement the GeoElement to orbit
   * @param cameraDistance   the initial distance between the camera and the target
   * @return the {@link CoreOrbitGeoElementCameraController} instance
   */
  private static CoreOrbitGeoElementCameraController createInternalController(GeoElement targetGeoElement,
      double cameraDistance) {

    Preconditions.checkNotNull(targetGeoElement, "targetGeoElement");
    // Zero is rejected as well as negatives, unlike setMinCameraDistance and setMaxCameraDistance,
    // which accept zero.
    Preconditions.checkPositive(cameraDistance, "cameraDistance");

    // The core controller takes the core form of the element, not the Java object. The constructor
    // keeps the Java object separately.
    return new CoreOrbitGeoElementCameraController(ElementConverter.toCoreElement(targetGeoElement), cameraDistance);
  }

  /**
   * Constructor that accepts a {@link CoreOrbitGeoElementCameraController}.
   *
   * @param coreOrbitGeoElementCameraController an internal core camera controller
   */
  private OrbitGeoElementCameraController(CoreOrbitGeoElementCameraController coreOrbitGeoElementCameraController) {

    // The base class and this field hold the same core object. getInternal returns this field.
    super(coreOrbitGeoElementCameraController);

    mCoreOrbitGeoElementCameraController = coreOrbitGeoElementCameraController;

    // initialize event dispatcher then set each event properties callback
    mProperties = new CameraEventDispatcher<>(this);
    // Callbacks are registered once here, on both construction paths, so listeners added later
    // only need to join the dispatcher. The dispatcher must exist before this step, since the
    // callbacks come from it.
    mCoreOrbitGeoElementCameraController
        .setCameraDistanceChangedListener(mProperties.getDistanceChangedCallback());
    mCoreOrbitGeoElementCameraController
        .setCameraHeadingOffsetChangedListener(mProperties.getHeadingOffsetChangedCallback());
    mCoreOrbitGeoElementCameraController
        .setCameraPitchOffsetChangedListener(mProperties.getPitchOffsetChangedCallback());
  }

  /**
   * Returns the target GeoElement to orbit.
   *
   * @return the GeoElement to orbit
   */
  public GeoElement getTargetGeoElement() {

    // This is null only for wrappers built by createFromInternal. The first call converts the core
    // element and caches it, and later calls return that same instance.
    if (mTargetGeoElement == null) {

      // if property hasn't been populated
      // get the property from internal and convert to POJO
      mTargetGeoElement = (GeoElement) ElementConverter.toJavaObject(mCoreOrbitGeoElementCameraController.getTargetGeoElement());
    }

    return mTargetGeoElement;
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

    // Each call wraps a fresh core future, and the Boolean result comes straight from the core
    // operation. None of the deltas or the duration are checked here.
    return new CoreListenableFuture<>(
        mCoreOrbitGeoElementCameraController
            .moveCameraAsync(deltaDistance, deltaHeadingOffset, deltaPitchOffset, duration));
  }

  /**
   * Moves the target's position in the world using the specified offsets for the x, y and z axes.
   *
   * @param x        the offset for the x-axis
   * @param y        the offset for the y-axis
   * @param z        the offset for the z-axis
   * @param duration the amount of time to take to complete the animation
   * @return the Future for the operation to return the state of movement
   */
  public ListenableFuture<Boolean> setTargetOffsetsAsync(double x, double y, double z, float duration) {
    // No argument checks here. Every offset and the duration reach the core unchanged.
    return new CoreListenableFuture<>(
        mCoreOrbitGeoElementCameraController.setTargetOffsetsAsync(x, y, z, duration));
  }

  /**
   * Sets the distance between the camera and the target.
   *
   * @param distance the distance between the camera and the target
   */
  public void setCameraDistance(double distance) {
    // The distance must be strictly positive: 0.0 throws here, while the min and max distance
    // setters accept 0.0.
    Preconditions.checkPositive(distance, "distance");
    mCoreOrbitGeoElementCameraController.setCameraDistance(distance);
  }

  /**
   * Returns the distance between the camera and the target.
   *
   * @return the distance between the camera and the target
   */
  public double getCameraDistance() {
    return mCoreOrbitGeoElementCameraController.getCameraDistance();
  }

  /**
   * Sets the camera's heading offset that is added to the camera's target heading.
   *
   * @param headingOffset the heading offset to add to the camera's target heading
   */
  public void setCameraHeadingOffset(double headingOffset) {
    // No range check. The min and max heading offsets are only forwarded to the core and are never
    // compared with this value in this class.
    mCoreOrbitGeoElementCameraController.setCameraHeadingOffset(headingOffset);
  }

  /**
   * Returns the camera's heading offset that is added to the camera's target heading.
   *
   * @return the heading offset to add to the camera's target heading
   */
  public double getCameraHeadingOffset() {
    return mCoreOrbitGeoElementCameraController.getCameraHeadingOffset();
  }

  /**
   * Sets the camera's pitch offset that is added to the camera's target pitch.
   *
   * @param pitchOffset the pitch offset to add to the camera's target pitch
   */
  public void setCameraPitchOffset(double pitchOffset) {
    mCoreOrbitGeoElementCameraController.setCameraPitchOffset(pitchOffset);
  }

  /**
   * Returns the camera's pitch offset that is added to the camera's target pitch.
   *
   * @return the pitch offset to add to the camera's target pitch
   */
  public double getCameraPitchOffset() {
    return mCoreOrbitGeoElementCameraController.getCameraPitchOffset();
  }

  /**
   * Sets the minimum allowed camera distance.
   *
   * @param minDistance the minimum distance between the camera and the target
   */
  public void setMinCameraDistance(double minDistance) {

    // Zero is allowed here. Only the sign is checked, and no comparison with the max distance
    // happens in this class.
    Preconditions.checkNotNegative(minDistance, "minDistance");

    mCoreOrbitGeoElementCameraController.setMinCameraDistance(minDistance);
  }

  /**
   * Returns the minimum allowed camera distance.
   *
   * @return the minimum distance between the camera and the target
   */
  public double getMinCameraDistance() {
    return mCoreOrbitGeoElementCameraController.getMinCameraDistance();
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

    mCoreOrbitGeoElementCameraController.setMaxCameraDistance(maxDistance);
  }

  /**
   * Returns the maximum allowed camera distance.
   *
   * @return the maximum distance between the camera and the target
   */
  public double getMaxCameraDistance() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraDistance();
  }

  /**
   * Sets the minimum allowed heading offset.
   *
   * @param minHeadingOffset the minimum camera heading offset
   */
  public void setMinCameraHeadingOffset(double minHeadingOffset) {
    // The heading and pitch limits have no checks in this class, so negative values are passed
    // through as given.
    mCoreOrbitGeoElementCameraController.setMinCameraHeadingOffset(minHeadingOffset);
  }

  /**
   * Returns the minimum allowed heading offset.
   *
   * @return the minimum camera heading offset
   */
  public double getMinCameraHeadingOffset() {
    return mCoreOrbitGeoElementCameraController.getMinCameraHeadingOffset();
  }

  /**
   * Sets the maximum allowed heading offset.
   *
   * @param maxHeadingOffset the maximum camera heading offset
   */
  public void setMaxCameraHeadingOffset(double maxHeadingOffset) {
    mCoreOrbitGeoElementCameraController.setMaxCameraHeadingOffset(maxHeadingOffset);
  }

  /**
   * Returns the maximum allowed heading offset.
   *
   * @return the maximum camera heading offset
   */
  public double getMaxCameraHeadingOffset() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraHeadingOffset();
  }

  /**
   * Sets the minimum allowed pitch offset.
   *
   * @param minPitchOffset the minimum camera pitch offset
   */
  public void setMinCameraPitchOffset(double minPitchOffset) {
    mCoreOrbitGeoElementCameraController.setMinCameraPitchOffset(minPitchOffset);
  }

  /**
   * Returns the minimum allowed pitch offset.
   *
   * @return the minimum camera pitch offset
   */
  public double getMinCameraPitchOffset() {
    return mCoreOrbitGeoElementCameraController.getMinCameraPitchOffset();
  }

  /**
   * Sets the maximum allowed pitch offset.
   *
   * @param maxPitchOffset the maximum camera pitch offset
   */
  public void setMaxCameraPitchOffset(double maxPitchOffset) {
    mCoreOrbitGeoElementCameraController.setMaxCameraPitchOffset(maxPitchOffset);
  }

  /**
   * Returns the maximum allowed pitch offset.
   *
   * @return the maximum camera pitch offset
   */
  public double getMaxCameraPitchOffset() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraPitchOffset();
  }

  /**
   * Sets whether or not the camera distance from the target can be changed by user interaction.
   *
   * @param distanceInteractive set to {@code true} to allow the distance to be changed
   */
  public void setCameraDistanceInteractive(boolean distanceInteractive) {
    mCoreOrbitGeoElementCameraController.setCameraDistanceInteractive(distanceInteractive);
  }

  /**
   * Returns whether or not the camera distance from the target can be changed by user interaction.
   *
   * @return {@code true} if the distance can be changed interactively
   */
  public boolean isCameraDistanceInteractive() {
    return mCoreOrbitGeoElementCameraController.isCameraDistanceInteractive();
  }

  /**
   * Sets whether or not the camera heading offset from the target can be changed by user interaction.
   *
   * @param headingOffsetInteractive set to {@code true} to allow the heading offset to be changed
   */
  public void setCameraHeadingOffsetInteractive(boolean headingOffsetInteractive) {
    mCoreOrbitGeoElementCameraController.setCameraHeadingOffsetInteractive(headingOffsetInteractive);
  }

  /**
   * Returns whether or not the camera heading offset from the target can be changed by user interaction.
   *
   * @return {@code true} if the camera heading offset can be changed interactively
   */
  public boolean isCameraHeadingOffsetInteractive() {
    return mCoreOrbitGeoElementCameraController.isCameraHeadingOffsetInteractive();
  }

  /**
   * Sets whether or not the camera pitch offset from the target can be changed by user interaction.
   *
   * @param pitchOffsetInteractive set to {@code true} to allow the pitch offset to be changed
   */
  public void setCameraPitchOffsetInteractive(boolean pitchOffsetInteractive) {
    mCoreOrbitGeoElementCameraController.setCameraPitchOffsetInteractive(pitchOffsetInteractive);
  }

  /**
   * Returns whether or not the camera pitch offset from the target can be changed by user interaction.
   *
   * @return {@code true} if the camera pitch offset can be changed interactively
   */
  public boolean isCameraPitchOffsetInteractive() {
    return mCoreOrbitGeoElementCameraController.isCameraPitchOffsetInteractive();
  }

  /**
   * Sets whether or not the camera heading will be synced with the GeoElement's heading.
   *
   * @param autoHeadingEnabled set to {@code true} to enable updating the camera heading
   */
  public void setAutoHeadingEnabled(boolean autoHeadingEnabled) {
    mCoreOrbitGeoElementCameraController.setAutoHeadingEnabled(autoHeadingEnabled);
  }

  /**
   * Returns whether or not the camera heading will be updated based on the GeoElement's heading.
   *
   * @return {@code true} if the camera heading is updated based on the GeoElement's heading
   */
  public boolean isAutoHeadingEnabled() {
    return mCoreOrbitGeoElementCameraController.isAutoHeadingEnabled();
  }

  /**
   * Sets whether or not the camera pitch will be synced with the GeoElement's pitch.
   *
   * @param autoPitchEnabled set to {@code true} to enable updating the camera pitch
   */
  public void setAutoPitchEnabled(boolean autoPitchEnabled) {
    mCoreOrbitGeoElementCameraController.setAutoPitchEnabled(autoPitchEnabled);
  }

  /**
   * Returns whether or not the camera pitch will be updated based on the GeoElement's pitch.
   *
   * @return {@code true} if the camera pitch is updated based on the GeoElement's pitch
   */
  public boolean isAutoPitchEnabled() {
    return mCoreOrbitGeoElementCameraController.isAutoPitchEnabled();
  }

  /**
   * Sets whether or not the camera roll will be synced with the GeoElement's roll.
   *
   * @param autoRollEnabled set to {@code true} to enable updating the camera roll
   */
  public void setAutoRollEnabled(boolean autoRollEnabled) {
    mCoreOrbitGeoElementCameraController.setAutoRollEnabled(autoRollEnabled);
  }

  /**
   * Returns whether or not the camera roll will be updated based on the GeoElement's roll.
   *
   * @return {@code true} if the camera roll is updated based on the GeoElement's roll
   */
  public boolean isAutoRollEnabled() {
    return mCoreOrbitGeoElementCameraController.isAutoRollEnabled();
  }

  /**
   * Sets the x-axis component of the target offset.
   *
   * @param targetOffsetX the target x-offset
   */
  public void setTargetOffsetX(double targetOffsetX) {
    // Sets one axis through a plain call with no future to wait on. setTargetOffsetsAsync instead
    // takes all three axes and a duration.
    mCoreOrbitGeoElementCameraController.setTargetOffsetX(targetOffsetX);
  }

  /**
   * Returns the x-axis component of the target offset.
   *
   * @return the target x-offset
   */
  public double getTargetOffsetX() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetX();
  }

  /**
   * Sets the y-axis component of the target offset.
   *
   * @param targetOffsetY the target y-offset
   */
  public void setTargetOffsetY(double targetOffsetY) {
    mCoreOrbitGeoElementCameraController.setTargetOffsetY(targetOffsetY);
  }

  /**
   * Returns the y-axis component of the target offset.
   *
   * @return the target y-offset
   */
  public double getTargetOffsetY() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetY();
  }

  /**
   * Sets the z-axis component of the target offset.
   *
   * @param targetOffsetZ the target z-offset
   */
  public void setTargetOffsetZ(double targetOffsetZ) {
    mCoreOrbitGeoElementCameraController.setTargetOffsetZ(targetOffsetZ);
  }

  /**
   * Returns the z-axis component of the target offset.
   *
   * @return the target z-offset
   */
  public double getTargetOffsetZ() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetZ();
  }

  /**
   * Sets a float value from 0 to 1 indicating where along the vertical axis the
   * target should be placed in the view.
   *
   * @param verticalFactor a float representing the vertical offset of the target
   */
  public void setTargetVerticalScreenFactor(float verticalFactor) {
    // The bounds 0.0 and 1.0 go to checkInRange, so 0.5 passes and 1.5 throws before the core sees
    // it. The float is widened to double for the check.
    Preconditions.checkInRange(verticalFactor, "verticalFactor", 0.0, 1.0);
    mCoreOrbitGeoElementCameraController.setTargetVerticalScreenFactor(verticalFactor);
  }

  /**
   * Returns a float value from 0 to 1 indicating where along the vertical axis the
   * target is placed in the view.
   *
   * @return the vertical offset of the target
   */
  public float getTargetVerticalScreenFactor() {
    return mCoreOrbitGeoElementCameraController.getTargetVerticalScreenFactor();
  }

  /**
   * Adds a CameraDistanceChangedListener to the camera controller. The listener is notified when the distance of the
   * camera from its target has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraDistanceChangedListener(
      CameraDistanceChangedListener<OrbitGeoElementCameraController> listener) {

    // Only the dispatcher is touched. The core callback was wired in the constructor, so adding a
    // listener makes no core call.
    mProperties.addDistanceChangedListener(listener);
  }

  /**
   * Removes a CameraDistanceChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraDistanceChangedListener(
      CameraDistanceChangedListener<OrbitGeoElementCameraController> listener) {

    // Returns whatever the dispatcher reports, since this class keeps no listener list of its own.
    return mProperties.removeDistanceChangedListener(listener);
  }

  /**
   * Adds a CameraHeadingOffsetChangedListener to the camera controller. The listener is notified when the camera's heading offset
   * has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraHeadingOffsetChangedListener(
      CameraHeadingOffsetChangedListener<OrbitGeoElementCameraController> listener) {

    mProperties.addHeadingOffsetChangedListener(listener);
  }

  /**
   * Removes a previously added CameraHeadingOffsetChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraHeadingOffsetChangedListener(
      CameraHeadingOffsetChangedListener<OrbitGeoElementCameraController> listener) {

    return mProperties.removeHeadingOffsetChangedListener(listener);
  }

  /**
   * Adds a CameraPitchOffsetChangedListener to the camera controller. The listener is notified when the camera's pitch offset
   * has changed.
   *
   * @param listener the listener to add
   */
  public void addCameraPitchOffsetChangedListener(
      CameraPitchOffsetChangedListener<OrbitGeoElementCameraController> listener) {

    mProperties.addPitchOffsetChangedListener(listener);
  }

  /**
   * Removes a previously added CameraPitchOffsetChangedListener from the camera controller.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed successfully
   */
  public boolean removeCameraPitchOffsetChangedListener(
      CameraPitchOffsetChangedListener<OrbitGeoElementCameraController> listener) {

    return mProperties.removePitchOffsetChangedListener(listener);
  }

  /**
   * Narrows the base return type, so callers get the orbit-specific core object without a cast.
   */
  @Override
  public CoreOrbitGeoElementCameraController getInternal() {
    return mCoreOrbitGeoElementCameraController;
  }

  /**
   * Null maps to null. Otherwise a new wrapper is built around the existing core object with no
   * checks and no cached target. Each call yields a distinct wrapper that registers its own
   * callbacks.
   */
  public static OrbitGeoElementCameraController createFromInternal(
      CoreOrbitGeoElementCameraController coreOrbitGeoElementCameraController) {

    return (coreOrbitGeoElementCameraController != null) ?
        new OrbitGeoElementCameraController(coreOrbitGeoElementCameraController) :
        null;
  }
}
