package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewpoint;

/**
 * The KmlViewpoint defines the view from which a Kml node is seen. The KmlViewpoint may be LookAt or Camera.
 */
public final class KmlViewpoint {

  private final CoreKMLViewpoint mCoreKMLViewpoint;

  private KmlViewpoint(CoreKMLViewpoint coreKMLViewpoint) {
    mCoreKMLViewpoint = coreKMLViewpoint;
  }

  /**
   * Creates a KmlViewpoint from its internal representation.
   *
   */
  public static KmlViewpoint createFromInternal(CoreKMLViewpoint coreKMLViewpoint) {
    // Unlike the node wrappers, there is no null check and no cache. Every call builds a new
    // wrapper, even for a null core viewpoint. KmlNode.getViewpoint stores the result, so that
    // node calls this only once.
    return new KmlViewpoint(coreKMLViewpoint);
  }

  /**
   * The altitude mode of the KmlViewpoint.
   *
   * @return the altitude mode of the KmlViewpoint.
   */
  public KmlAltitudeMode getAltitudeMode() {
    return EnumConverter.fromInternal(mCoreKMLViewpoint.getAltitudeMode());
  }

  /**
   * Returns the heading of the viewpoint.
   *
   * @return the heading.
   */
  public double getHeading () {
    return mCoreKMLViewpoint.getHeading();
  }

  /**
   * Returns the geopoint viewpoint.
   *
   * @return  the geopoint.
   */
  public Point getLocation() {
    // A new Point wrapper is built from the core location on each call.
    return Point.createFromInternal(mCoreKMLViewpoint.getLocation());
  }

  /**
   * Returns the range to the target location.
   *
   * @return the range to the target location.
   */
  public double getRange() {
    return mCoreKMLViewpoint.getRange();
  }

  /**
   * Returns the roll of the KmlViewpoint.
   *
   * @return the roll.
   */
  public double getRoll() {
    return mCoreKMLViewpoint.getRoll();
  }

  /**
   * Returns the pitch of the KmlViewpoint.
   *
   * @return the pitch.
   */
  public double getPitch() {
    return mCoreKMLViewpoint.getPitch();
  }

  /**
   * Gets the KmlViewpoint type, either LookAt or Camera.
   *
   * @return the KmlViewpoint type.
   */
  public Type getType() {
    // The core type is mapped to CAMERA or LOOK_AT by EnumConverter.
    return EnumConverter.toViewpointType(mCoreKMLViewpoint.getType());
  }

  /**
   * KML view point types
   */
  public static enum Type {
    /**
     * The KML viewpoint is of type Camera
     */
    CAMERA,
    /**
     * The KML viewpoint is of type LookAt
     */
    LOOK_AT
  }

}
