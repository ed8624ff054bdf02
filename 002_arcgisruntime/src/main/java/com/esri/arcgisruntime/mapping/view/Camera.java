package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A point and look direction within a scene.
 *
 * @see SceneView
 */
public final class Camera {
  /**
   * Each Camera wraps exactly one core camera for its whole lifetime. The angle getters read
   * through to it on every call.
   */
  private final CoreCamera mCoreCamera;
  /**
   * Null until getLocation() first runs. It is filled lazily, not in the constructor, so building
   * a Camera does not convert a location nobody reads.
   */
  private Point mLocation;

  /**
   * <p>Constructs a new Camera using the latitude, longitude, and altitude of a location, plus the camera heading,
   * pitch and roll relative to that location. The azimuth in the default reference frame of the SceneView is zero,
   * unless the SceneView is drawing in Celestial mode. In this case, the azimuth will be in the Solar System
   * reference frame, with zero in the SceneView pointing toward vernal equinox. The altitude represents the altitude
   * of the Camera, not the altitude of the target location, even when the Camera uses targeted behavior. To calculate
   * this altitude, use {@link #getLocation()}. The altitude for latitude, longitude, and altitude of a location are in
   * meters, heading and roll are in degrees, and pitch is measured in degrees clockwise from 0 (pointing downward) to
   * 90 (parallel to the horizon).</p>
   *
   * @param latitude the latitude, specified in decimal degrees
   * @param longitude the longitude, specified in decimal degrees
   * @param altitude the altitude, specified in meters
   * @param heading the heading of the camera in degrees
   * @param pitch the pitch angle of the camera in degrees
   * @param roll the roll angle of the camera in degrees
   */
  public Camera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
    this(new CoreCamera(latitude, longitude, altitude, heading, pitch, roll));
  }

  /**
   * Constructs a new Camera, using a location (from a 3D point geometry), plus the camera heading, pitch and roll
   * relative to that location. The location must define an altitude. The azimuth in the default reference frame of the
   * SceneView is zero, unless the SceneView is drawing in Celestial mode. In this case, the azimuth will be in the
   * Solar System reference frame, with zero in the SceneView pointing toward vernal equinox. The altitude in the 3D
   * point represents the altitude of the Camera, not the altitude of the target location, even when the Camera uses
   * targeted behavior. To calculate this altitude, use {@link #getLocation()}. The altitude for the 3D geometry is in
   * meters, heading and roll are in degrees, and pitch is measured in degrees clockwise from 0 (pointing downward) to
   * 90 (parallel to the horizon).
   *
   * @param location the location of the camera
   * @param heading the heading of the camera in degrees
   * @param pitch the pitch angle of the camera in degrees
   * @param roll the roll angle of the camera in degrees
   */
  public Camera(Point location, double heading, double pitch, double roll) {
    // The null check sits in a static helper because this(...) must be the first statement of a
    // constructor. The helper lets location be checked before getInternal() is called on it.
    this(createWithLocation(location, heading, pitch, roll));
  }

  /**
   * Constructs a new Camera with target behavior, using a lookAt point (from a 2D or 3D point geometry), and a
   * distance from that point. The azimuth in the default reference frame of the SceneView is zero, unless the
   * SceneView is drawing in Celestial mode. In this case, the azimuth will be in the Solar System reference frame,
   * with zero in the SceneView pointing toward vernal equinox. The distance is in meters.
   *
   * @param lookAtPoint the point to look at
   * @param distance the distance of the camera to the lookAt point
   * @param heading the heading of the camera in degrees
   * @param pitch the pitch angle of the camera in degrees
   * @param roll the roll angle of the camera in degrees
   */
  public Camera(Point lookAtPoint, double distance, double heading, double pitch, double roll) {
    // As with the location constructor, lookAtPoint is checked inside the helper so a null reports
    // the parameter name instead of failing in getInternal().
    this(createWithLookAt(lookAtPoint, distance, heading, pitch, roll));
  }

  /**
   * Constructs a new Camera using a transformation matrix. The azimuth in the default reference frame of the SceneView
   * is zero, unless the SceneView is drawing in Celestial mode. In this case, the azimuth will be in the Solar System
   * reference frame, with zero in the SceneView pointing toward vernal equinox.
   *
   * @param transformationMatrix the transformation matrix defining this camera
   */
  public Camera(TransformationMatrix transformationMatrix) {
    this(new CoreCamera(transformationMatrix.getInternal()));
  }

  /**
   * Every public constructor and createFromInternal end up here. This constructor does no null
   * check itself, so createFromInternal filters null before calling it.
   */
  private Camera(CoreCamera coreCamera) {
    mCoreCamera = coreCamera;
  }

  private static CoreCamera createWithLocation(Point location, double heading, double pitch, double roll) {
    Preconditions.checkNotNull(location, "location");
    return new CoreCamera(location.getInternal(), heading, pitch, roll);
  }

  private static CoreCamera createWithLookAt(Point lookAtPoint, double distance, double heading, double pitch, double roll) {
    Preconditions.checkNotNull(lookAtPoint, "lookAtPoint");
    return new CoreCamera(lookAtPoint.getInternal(), distance, heading, pitch, roll);
  }

  /**
   * Returns the location, which includes the Z value (altitude) of the camera. The location point includes the Z value
   * representing the absolute altitude of the location of this camera, even when the camera uses targeted behavior.
   * The azimuth in the default reference frame of the SceneView is zero, unless the SceneView is drawing in Celestial
   * mode. In this case, the azimuth will be in the Solar System reference frame, with zero in the SceneView pointing
   * toward vernal equinox.
   *
   * @return the camera location includes a Z value representing the absolute altitude of the location of this camera
   */
  public Point getLocation() {
    // The location is fetched from the core camera on the first call only, and that same Point is
    // returned afterwards. mCoreCamera is final, and every movement method returns a new Camera,
    // so this instance never swaps the core camera its cached point came from.
    if (mLocation == null)
      mLocation = Point.createFromInternal(mCoreCamera.getLocation());

    return mLocation;
  }

  /**
   * Returns the pitch angle of the camera measured in degrees clockwise from 0 (pointing downward) to 90 (parallel to
   * the horizon).
   *
   * @return the pitch angle
   */
  public double getPitch() {
    return mCoreCamera.getPitch();
  }

  /**
   * Returns the heading of the camera measured in degrees clockwise from north.
   *
   * @return the heading of the camera
   */
  public double getHeading() {
    return mCoreCamera.getHeading();
  }

  /**
   * Returns the roll angle of the camera measured in degrees.
   *
   * @return the roll angle of the camera
   */
  public double getRoll() {
    return mCoreCamera.getRoll();
  }

  /**
   * Returns the transformation matrix, which is a 4 x 4 matrix which represents a rotation and a translation for this
   * Camera.
   *
   * @return the transformation matrix defining this Camera
   */
  public TransformationMatrix getTransformationMatrix() {
    // Unlike the location, the matrix is not cached. Each call wraps a fresh result from the core
    // camera.
    return TransformationMatrix.createFromInternal(mCoreCamera.getTransformationMatrix());
  }

  /**
   * Returns a new Camera with the altitude of this camera changed by the given delta.
   *
   * @param deltaAltitude delta altitude for the camera
   *
   * @return the new Camera
   */
  public Camera elevate(double deltaAltitude) {
    // The result gets a fresh wrapper with its own empty location cache, so it never shares this
    // Camera's cached Point.
    return createFromInternal(mCoreCamera.elevate(deltaAltitude));
  }

  /**
   * Returns a new Camera by moving forward the amount of the given distance.
   *
   * @param distance distance for the camera to move
   *
   * @return the new Camera
   */
  public Camera moveForward(double distance) {
    return createFromInternal(mCoreCamera.moveForward(distance));
  }

  /**
   * Returns a new Camera moved toward the given point by the given distance.
   *
   * @param targetPoint point for the camera to move toward
   * @param distance distance for the camera to move
   *
   * @return the new Camera
   */
  public Camera moveToward(Point targetPoint, double distance) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    // The target is checked before getInternal() is called, so a null is reported by name. The
    // same pattern is used in rotateAround, moveTo and zoomToward.
    return createFromInternal(mCoreCamera.moveToward(targetPoint.getInternal(), distance));
  }

  /**
   * Returns a new Camera after rotating the camera around the given point.
   *
   * @param targetPoint the point about which to rotate the camera
   * @param deltaHeading the change in relative heading of the camera
   * @param deltaPitch the change in relative pitch of the camera
   * @param deltaRoll the change in relative roll of the camera
   *
   * @return the new Camera
   */
  public Camera rotateAround(Point targetPoint, double deltaHeading, double deltaPitch, double deltaRoll) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.rotateAround(targetPoint.getInternal(), deltaHeading, deltaPitch, deltaRoll));
  }

  /**
   * Returns a new Camera which rotates to the given newHeading, newPitch and newRoll.
   *
   * @param newHeading the new heading of the camera in degrees
   * @param newPitch the new pitch of the camera in degrees
   * @param newRoll the new roll of the camera in degrees
   *
   * @return the new Camera
   */
  public Camera rotateTo(double newHeading, double newPitch, double newRoll) {
    return createFromInternal(mCoreCamera.rotateTo(newHeading, newPitch, newRoll));
  }

  /**
   * Returns a new Camera after moving to the given location.
   *
   * @param location new location of the camera
   *
   * @return the new Camera
   */
  public Camera moveTo(Point location) {
    Preconditions.checkNotNull(location, "location");
    return createFromInternal(mCoreCamera.moveTo(location.getInternal()));
  }

  /**
   * Returns a new Camera zoomed toward the given point by the specified zoom factor.
   *
   * @param targetPoint the point on the world to zoom towards
   * @param factor zoom factor
   *
   * @return the new Camera
   */
  public Camera zoomToward(Point targetPoint, double factor) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.zoomToward(targetPoint.getInternal(), factor));
  }

  /**
   * @return the wrapped CoreCamera
   *
   * @exclude
   */
  public CoreCamera getInternal() {
    // This returns the wrapped instance itself, the same object this Camera delegates to.
    return mCoreCamera;
  }

  /**
   * @exclude
   */
  public static Camera createFromInternal(CoreCamera coreCamera) {
    // A null core camera maps to a null Camera rather than a wrapper around null. Because elevate,
    // moveForward, rotateTo and the other movement methods pass their results through here, they
    // return null whenever the core call yields null.
    return coreCamera != null ? new Camera(coreCamera) : null;
  }
}
