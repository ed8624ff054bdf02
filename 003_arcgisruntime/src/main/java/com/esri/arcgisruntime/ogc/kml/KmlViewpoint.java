package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewpoint;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.mapping.Viewpoint;

/**
 * Represents a viewpoint in a Keyhole Markup Language ({@link KmlTour}). A KmlViewpoint defines the visible region on
 * the view as a camera position. It can be used to calculate a map
 * {@link com.esri.arcgisruntime.mapping.Viewpoint} when rotated by the tilt, heading, and roll.
 *
 * @see KmlTour
 */
public final class KmlViewpoint {

  /**
   * Set exactly once by one of the two private constructors; all getters read through it.
   */
  private final CoreKMLViewpoint mCoreKMLViewpoint;

  /**
   * KmlViewpoint type.
   */
  public enum Type {
    /**
     * The viewpoint is a camera with a specified location, heading, pitch, and roll.
     */
    CAMERA,

    /**
     * The viewpoint looks at the specified location from a specified range (or distance) away.
     */
    LOOK_AT
  }

  /**
   * Creates a camera KmlViewpoint with the specified parameters. A camera KmlViewpoint specifies a LatLon coordinate
   * (the latitude is read from the y coordinate and the longitude is read from the x coordinate) with the camera
   * located at the specified altitude with the specified heading, pitch, and roll. Note that if the altitude is not
   * specified, the KmlGeometry is used to interpret the available elevation values.
   *
   * @param location      the location with the camera located at altitude
   * @param heading       the heading of the camera, in degrees clockwise from north and ranging from 0 to 360 degrees
   * @param pitch         the pitch in degrees with respect to the camera coordinate system
   * @param roll          the roll of the camera about the direction of movement, in degrees
   * @param altitudeMode  the KmlAltitudeMode of the point defining this viewpoint
   * @return the camera-supported KmlViewpoint
   */
  public static KmlViewpoint createCameraViewpoint(Point location, double heading, double pitch, double roll, KmlAltitudeMode altitudeMode) {
    // Roll travels in the shared rollOrRange argument. Heading, pitch and roll are not
    // range-checked here.
    return new KmlViewpoint(Type.CAMERA, location, heading, pitch, roll, altitudeMode);
  }

  /**
   * Creates a look at KmlViewpoint with the specified parameters. A look at KmlViewpoint specifies a LatLon coordinate
   * (the latitude is read from the y coordinate and the longitude is read from the x coordinate) with the camera
   * located at a specified altitude with the specified heading, tilt, and range from the specified LatLon location. If
   * altitude is not specified, the KmlGeometry is used to interpret the available altitude values.
   *
   * @param location      the location with the camera located at altitude
   * @param heading       the heading of the camera, in degrees clockwise from north and ranging from 0 to 360 degrees
   * @param pitch         the pitch in degrees with respect to the camera coordinate system
   * @param range         the distance of the camera from the point being viewed, in meters
   * @param altitudeMode  the KmlAltitudeMode of the point defining this viewpoint
   * @return the look at KmlViewpoint
   */
  public static KmlViewpoint createLookAtViewpoint(Point location, double heading, double pitch, double range, KmlAltitudeMode altitudeMode) {
    // Range travels in the rollOrRange argument and is the only value rejected when negative.
    return new KmlViewpoint(Type.LOOK_AT, location, heading, pitch, range, altitudeMode);
  }

  /**
   * Creates a new instance of KmlViewpoint from the specified map
   * {@link com.esri.arcgisruntime.mapping.Viewpoint}.
   *
   * @param viewpoint the map viewpoint from which to create a KmlViewpoint
   */
  public static KmlViewpoint createWithViewpoint(Viewpoint viewpoint) {
    // Throws before getInternal is called. The conversion is left entirely to the core.
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new KmlViewpoint(CoreKMLViewpoint.createWithViewpoint(viewpoint.getInternal()));
  }

  /**
   * One constructor serves both types. The fifth number is roll for CAMERA and range for LOOK_AT.
   * All null checks run before any core object is built.
   */
  private KmlViewpoint(Type type, Point location, double heading, double pitch, double rollOrRange, KmlAltitudeMode altitudeMode) {
    Preconditions.checkNotNull(type, "viewpointType");
    // The error names the argument "point", not "location".
    Preconditions.checkNotNull(location, "point");
    Preconditions.checkNotNull(altitudeMode, "altitudeMode");

    // Any type other than CAMERA falls through to the look-at branch.
    if (type == Type.CAMERA) {
      this.mCoreKMLViewpoint = CoreKMLViewpoint.createCameraViewpoint(location.getInternal(), heading, pitch, rollOrRange, CoreTypeConverterUtil.convertToInternal(altitudeMode));
    } else {
      // Only the look-at path checks the sign. A range of -5 throws, while a roll of -5 on a
      // camera viewpoint is accepted.
      Preconditions.checkNotNegative(rollOrRange, "rollOrRange");
      this.mCoreKMLViewpoint = CoreKMLViewpoint.createLookAtViewpoint(location.getInternal(), heading, pitch, rollOrRange, CoreTypeConverterUtil.convertToInternal(altitudeMode));
    }
  }

  /**
   * No null check here. createFromInternal filters null, and createWithViewpoint passes through
   * whatever the core returns.
   */
  private KmlViewpoint(CoreKMLViewpoint coreKMLViewpoint) {
    this.mCoreKMLViewpoint = coreKMLViewpoint;
  }

  /**
   * Creates a KmlViewpoint from a CoreKMLViewpoint object.
   *
   * @param coreKMLViewpoint the CoreKMLViewpoint object
   * @return KmlViewpoint to be returned to the client
   */
  public static KmlViewpoint createFromInternal(CoreKMLViewpoint coreKMLViewpoint) {
    // No cache: each call wraps the core object in a new KmlViewpoint.
    return coreKMLViewpoint != null ? new KmlViewpoint(coreKMLViewpoint) : null;
  }

  /**
   * Gets the altitude mode of the point defining this viewpoint.
   *
   * @return the altitude mode of the point defining this viewpoint
   */
  public KmlAltitudeMode getAltitudeMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLViewpoint.getAltitudeMode());
  }

  /**
   * Gets the heading value of this KmlViewpoint.
   *
   * @return the heading value of this KmlViewpoint
   */
  public double getHeading() {
    return mCoreKMLViewpoint.getHeading();
  }

  /**
   * Gets the Point representing the location of the viewpoint in this KmlViewpoint.
   *
   * @return the Point representing the location of the viewpoint in this KmlViewpoint
   */
  public Point getLocation() {
    // Nothing is cached on the Java side. Each call converts the core location again.
    return Point.createFromInternal(mCoreKMLViewpoint.getLocation());
  }

  /**
   * Gets the range, or distance, of this KmlViewpoint in meters.
   *
   * @return the range, or distance, of this KmlViewpoint in meters
   */
  public double getRange() {
    return mCoreKMLViewpoint.getRange();
  }

  /**
   * Gets the roll value of this KmlViewpoint.
   *
   * @return the roll value of this KmlViewpoint
   */
  public double getRoll() {
    return mCoreKMLViewpoint.getRoll();
  }

  /**
   * Gets the pitch value of this KmlViewpoint.
   *
   * @return the pitch value of this KmlViewpoint
   */
  public double getPitch() {
    return mCoreKMLViewpoint.getPitch();
  }

  /**
   * Gets the type of this KmlViewpoint. It indicates whether the viewpoint is a camera or a look at.
   *
   * @return the type of this KmlViewpoint
   */
  public Type getType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLViewpoint.getType());
  }

  /**
   * Gets the internal instance of this Object.
   *
   * @return the internal instance of this Object
   */
  public CoreKMLViewpoint getInternal() {
    return mCoreKMLViewpoint;
  }
}
