package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometry;

/**
 * KmlGeometry is a feature geometry containing information such as a path, extrusion, and altitude mode.
 */
public final class KmlGeometry {

  /**
   * Name value for the type of geometry used in Kml.
   */
  public enum Type {
    POINT, POLYLINE, POLYGON, MODEL
  }

  private final CoreKMLGeometry mCoreKMLGeometry;
  /**
   * This is converted from the core on the first getGeometry call and never cleared. Later changes
   * to the core geometry are not seen.
   */
  private Geometry mGeometry;

  /**
   * Instances are made only through createFromInternal.
   */
  private KmlGeometry(CoreKMLGeometry coreKMLGeometry) {
    mCoreKMLGeometry = coreKMLGeometry;
  }

  /**
   * Gets the altitude mode.
   *
   * @return Returns one of the supported values of the KmlAltitudeMode enumeration
   */
  public KmlAltitudeMode getAltitudeMode() {
    return EnumConverter.fromInternal(mCoreKMLGeometry.getAltitudeMode());
  }

  /**
   * Gets the geometry of this KmlGeometry.
   *
   * @return geometry
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreKMLGeometry.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Get a value indicating whether the geometry extrudes. If true, the geometry is connected to the ground by vertical
   * lines.
   *
   * @return true if this geometry extrudes
   */
  public boolean isExtruded() {
    return mCoreKMLGeometry.isExtruded();
  }

  /**
   * Get a value indicating whether the geometry is tessellated. If true, the polygon follows the curvature of the Earth.
   *
   * @return true if this geometry follows the curvature of the Earth
   */
  public boolean isTessellated() {
    return mCoreKMLGeometry.isTessellated();
  }

  /**
   * Get the Kml geometry type.
   *
   * @return the geometry type
   */
  public Type getType() {
    return EnumConverter.fromInternal(mCoreKMLGeometry.getType());
  }

  public static KmlGeometry createFromInternal(CoreKMLGeometry coreKMLGeometry) {
    // No wrapper cache is used. Each call gives a new wrapper, and each wrapper converts its
    // geometry separately.
    return coreKMLGeometry != null ? new KmlGeometry(coreKMLGeometry) : null;
  }

  /**
   * Method for internal use.
   */
  public CoreKMLGeometry getInternal() {
    return mCoreKMLGeometry;
  }
}
