package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreCamera;

/**
 * A camera is defined by a location, where that location specified by latitude, longitude and altitude,
 * the camera heading, pitch and roll. Note all angles are specified in degrees. Roll is the camera rotation around
 * its viewing vector.
 * <p>
 *   Immutable.
 * </p>
 *
 */
public final class Camera {

  /** Internal camera container */
  private final CoreCamera mCoreCamera;

  /** The point this camera instance is at */
  private Point mLocation;

  /**
   *
   * @param camera the camera
   */
  private Camera(CoreCamera camera) {
    // The core camera is stored as is, without a null check. createFromInternal filters out null
    // first, and the public constructors always pass a newly built core camera.
    mCoreCamera = camera;
  }

  /**
   * Constructor
   *
   * @param latitude latitude of this camera in degrees
   * @param longitude longitude of this camera in degrees
   * @param altitude altitude of this camera
   * @param heading angle of heading in degrees
   * @param pitch angle of tilt in degrees
   * @param roll angle of roll in degrees around viewing vector
   */
  public Camera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
    this(new CoreCamera(latitude, longitude, altitude, heading, pitch, roll));
  }

  /**
   * Constructor
   *
   * @param location geometry point location of this camera
   * @param heading angle of heading in degrees
   * @param pitch angle of tilt in degrees
   * @param roll angle of roll in degrees around viewing vector
   */
  public Camera(Point location, double heading, double pitch, double roll) {
    // The null check lives in createCoreCameraAt because this(...) must be the first statement.
    // Running the check inside the argument expression rejects a null location before
    // getInternal() is called on it.
    this(createCoreCameraAt(location, heading, pitch, roll));
  }

  /**
   * Constructor that creates a camera instance which is looking at the lookAtPoint and is the specified distance
   * away and with the specified heading, pitch and roll
   *
   * @param lookAtPoint a point in space where this camera is looking at
   * @param distance distance from the look-at point to this camera
   * @param heading angle of heading in degrees
   * @param pitch angle of tilt in degrees
   * @param roll angle of roll in degrees around viewing vector
   */
  public Camera(Point lookAtPoint, double distance, double heading, double pitch, double roll) {
    // This overload takes one more double than the location overload, and that extra double is the
    // distance. With five doubles after the point, the camera looks at the point from that
    // distance. With four, the camera is placed on the point.
    this(createCoreCameraLookingAt(lookAtPoint, distance, heading, pitch, roll));
  }

  /**
   * Creates a core camera, specifying camera location and heading, pitch and roll
   *
   * @param location point location
   * @param heading camera heading
   * @param pitch camera pitch
   * @param roll camera roll
   *
   * @return the core camera
   */
  private static CoreCamera createCoreCameraAt(Point location, double heading, double pitch, double roll) {
    Preconditions.checkNotNull(location, "location");
    // The core camera is built from the point's internal object. getLocation() later builds a new
    // Point from the core location rather than returning this one.
    return new CoreCamera(location.getInternal(), heading, pitch, roll);
  }

  /**
   * Creates a core camera, specifying the distance to a look-at point and heading, pitch and roll
   *
   * @param lookAtPoint look-at point
   * @param distance distance to the look-at point
   * @param heading camera heading
   * @param pitch camera pitch
   * @param roll camera roll
   *
   * @return the core camera
   */
  private static CoreCamera createCoreCameraLookingAt(Point lookAtPoint, double distance, double heading,
      double pitch, double roll) {
    Preconditions.checkNotNull(lookAtPoint, "lookAtPoint");
    return new CoreCamera(lookAtPoint.getInternal(), distance, heading, pitch, roll);
  }

  /**
   * The point this camera instance is at
   *
   * @return the camera's location
   */
  public Point getLocation() {
    // The location is converted on the first call and then cached, so later calls return the same
    // Point instance.
    if (mLocation == null) {
      mLocation = Point.createFromInternal(mCoreCamera.getLocation());
    }
    return mLocation;
  }

  /**
   * Returns the camera pitch.
   *
   * @return the camera pitch in degrees
   */
  public double getPitch() { return mCoreCamera.getPitch(); }

  /**
   * Returns the heading of the camera.
   *
   * @return the camera heading in degrees
   */
  public double getHeading() { return mCoreCamera.getHeading(); }

  /**
   * Return the roll of the camera, the twist of the camera view
   *
   * @return the camera roll in degrees
   */
  public double getRoll() { return mCoreCamera.getRoll(); }

  /**
   * Moves this camera up or down the vertical axis by a specified altitude vector and returns a new camera. Provide
   * a positive deltaAltitude to go up and a negative deltaAltitude to go down.
   *
   * @param deltaAltitude altitude change
   *
   * @return a new camera with a new altitude
   */
  public Camera elevate(double deltaAltitude) { return createFromInternal(mCoreCamera.elevate(deltaAltitude)); }

  /**
   * Moves this camera along the direction vector by a specified distance and returns a new camera. Provide a positive
   * distance to move forward and a negative distance to move backward.
   *
   * @param distance distance to move
   *
   * @return a new camera
   */
  public Camera moveForward(double distance) { return createFromInternal(mCoreCamera.moveForward(distance)); }

  /**
   * Moves this camera towards or away from a target point by a specified distance and returns a new camera.
   * Provide a negative distance to move away from the target point.
   *
   * @param targetPoint point that the camera will move toward
   * @param distance distance to move
   *
   * @return a new camera
   */
  public Camera moveToward(Point targetPoint, double distance) {
    // A null target is rejected before getInternal() is called on it. rotateAround, moveTo and
    // zoomToward check their point the same way.
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.moveToward(targetPoint.getInternal(), distance));
  }

  /**
   * Rotates this camera around a target point by specified horizontal, vertical and camera angles and returns a new
   * camera.
   *
   * @param targetPoint point to rotate around
   * @param deltaHeading change in heading angle in degrees
   * @param deltaPitch change in pitch angle in degrees
   * @param deltaRoll change in roll angle in degrees
   * @return a new camera with updated heading, pitch, roll
   */
  public Camera rotateAround(Point targetPoint, double deltaHeading, double deltaPitch, double deltaRoll) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.rotateAround(targetPoint.getInternal(), deltaHeading, deltaPitch, deltaRoll));
  }

  /**
   * Rotates the camera to the specified angles and returns a new camera.
   *
   * @param heading angle of heading in degrees
   * @param pitch angle of tilt in degrees
   * @param roll angle of roll in degrees around viewing vector
   *
   * @return a new camera with updated heading, pitch, roll
   */
  public Camera rotateTo(double heading, double pitch, double roll) {
    // The result is a new wrapper around whatever the core call returns. mCoreCamera is final, so
    // this camera keeps its own core object.
    return createFromInternal(mCoreCamera.rotateTo(heading, pitch, roll));
  }

  /**
   * Moves this camera to the coordinates specified by the geometry point and returns a new camera.
   *
   * @param location new location point for this camera
   *
   * @return a new camera with location
   */
  public Camera moveTo(Point location) {
    Preconditions.checkNotNull(location, "location");
    return createFromInternal(mCoreCamera.moveTo(location.getInternal()));
  }

  /**
   * Offsets the distances between this camera and the provided point by the specified factor and returns a new
   * camera.
   *
   * @param targetPoint point to zoom towards
   * @param factor to increase / decrease by
   *
   * @return a new camera
   */
  public Camera zoomToward(Point targetPoint, double factor) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.zoomToward(targetPoint.getInternal(), factor));
  }

  /**
   * Get a reference of this Camera as a CoreCamera.
   * @return CoreCamera
   */
  public CoreCamera getInternal() {
    // This returns the wrapped core object itself, not a copy, so callers share it with this
    // camera.
    return mCoreCamera;
  }

  /**
   * Create a Camera object from a CoreCamera object.
   * returns null if Core Camera object is null.
   * @param coreCamera to wrap in a camera object
   * @return Camera
   */
  public static Camera createFromInternal(CoreCamera coreCamera) {
    // A null core camera gives a null Camera, so a transform whose core call yields null returns
    // null instead of a camera. Each call builds a new wrapper, even for the same core camera.
    return null != coreCamera ? new Camera(coreCamera) : null;
  }
}
