package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometry;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * An embedded KML geometry object.
 */
public final class KmlGeometry {

  private final CoreKMLGeometry mCoreKMLGeometry;
  /**
   * Set directly when built from a public Geometry. It stays null for wrappers made by
   * createFromInternal until getGeometry fills it.
   */
  private Geometry mGeometry;

  /**
   * The type of <code>KmlGeometry</code>.
   */
  public enum Type {
    /**
     * A point geometry.
     */
    POINT,
    /**
     * A polyline geometry.
     */
    POLYLINE,
    /**
     * A polygon geometry.
     */
    POLYGON,
    /**
     * A model.
     */
    MODEL;

  }

  /**
   * Used only by createFromInternal; the geometry is converted later, on first request.
   */
  private KmlGeometry(CoreKMLGeometry coreKMLGeometry) {
    mCoreKMLGeometry = coreKMLGeometry;
  }

  /**
   * Constructs a KML geometry that specifies the geometry of the node and its altitude. By default, <code>isExtruded</code>
   * is false and <code>isTessellated</code> is false.
   *
   * @param geometry the geometry; must not be {@code null}
   * @param kmlAltitudeMode the altitude mode of the geometry; must not be {@code null}
   * @throws java.lang.IllegalArgumentException if geometry is null
   * @throws java.lang.IllegalArgumentException if kmlAltitudeMode is null
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode) {
    // Both extrusion and tessellation default to false.
    this(geometry, kmlAltitudeMode, false, false);
  }

  /**
   * Constructs a KML geometry that specifies the geometry of the node and its altitude. The <code>isTessellated</code>
   * property will be false.
   *
   * @param geometry the geometry; must not be {@code null}
   * @param kmlAltitudeMode the altitude mode of the geometry; must not be {@code null}
   * @param isExtruded true to determine whether the line-string is extruded, otherwise false
   * @throws java.lang.IllegalArgumentException if geometry is null
   * @throws java.lang.IllegalArgumentException if kmlAltitudeMode is null
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode, boolean isExtruded) {
    // Tessellation defaults to false.
    this(geometry, kmlAltitudeMode, isExtruded, false);
  }

  /**
   * Constructs a KML geometry that specifies the geometry of the node and its altitude.
   *
   * @param geometry the geometry; must not be {@code null}
   * @param kmlAltitudeMode the altitude mode of the geometry; must not be {@code null}
   * @param isExtruded true to determine whether the line-string is extruded, otherwise false
   * @param isTessellated true to determine whether the line-string is tessellated, otherwise false
   * @throws java.lang.IllegalArgumentException if geometry is null
   * @throws java.lang.IllegalArgumentException if kmlAltitudeMode is null
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode, boolean isExtruded, boolean isTessellated) {

    // Both arguments are checked before the internal object is built, because getInternal and the
    // converter are called on them right after.
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(kmlAltitudeMode, "kmlAltitudeMode");

    mCoreKMLGeometry = new CoreKMLGeometry(geometry.getInternal(),
        CoreTypeConverterUtil.convertToInternal(kmlAltitudeMode), isExtruded, isTessellated);
    // The caller's object is kept, so getGeometry returns this same instance rather than a
    // converted one.
    mGeometry = geometry;
  }

  /**
   * Retrieves the KML altitude mode, which determines how the altitude of the geometry will be interpreted.
   *
   * @return the altitude mode
   */
  public KmlAltitudeMode getAltitudeMode() {

    // Read from the internal geometry on every call; no value is cached here.
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLGeometry.getAltitudeMode());
  }

  /**
   * Retrieves the geometry.
   */
  public Geometry getGeometry() {

    // Converted once and cached, so later calls return the same Geometry object.
    if (mGeometry == null) {
      mGeometry = CoreTypeConverterUtil.convertToPublic(mCoreKMLGeometry.getGeometry());
    }

    return mGeometry;
  }

  /**
   * Retrieves whether KML line features are extruded to connect to the ground.
   *
   * @return whether KML line features are extruded to connect to the ground
   */
  public boolean isExtruded() {

    return mCoreKMLGeometry.getIsExtruded();
  }

  /**
   * Retrieves whether the coordinates along the geometry follow surface terrain.
   *
   * @return whether the coordinates along the geometry follow surface terrain
   */
  public boolean isTessellated() {

    return mCoreKMLGeometry.getIsTessellated();
  }

  /**
   * Returns the geometry type for this KML geometry.
   *
   * @return the geometry type for this KML geometry
   */
  public Type getType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLGeometry.getType()) ;
  }

  public static KmlGeometry createFromInternal(CoreKMLGeometry coreKMLGeometry) {
    // No wrapper cache is used here. Every call builds a new KmlGeometry, each with its own lazily
    // converted geometry.
    return (coreKMLGeometry != null) ? new KmlGeometry(coreKMLGeometry) : null;
  }

  public CoreKMLGeometry getInternal() {
    return mCoreKMLGeometry;
  }


}
