package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.internal.i.e;
import com.esri.arcgisruntime.internal.i.i;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;

/**
 * A LinearUnit Geoprocessing parameter.
 */
public final class GeoprocessingLinearUnit extends GeoprocessingParameter {

  private final CoreGeoprocessingLinearUnit mCoreGeoprocessingLinearUnit;
  /**
   * This is built on the first getLinearUnit call and reused until the unit is set again.
   */
  private LinearUnit mLinearUnit;

  /**
   * Enumeration used to set the units of the GeoprocessingLinearUnit.
   */
  public enum Unit {

    /**
     * Centimeter units.
     */
    CENTIMETER,

    /**
     * Decimeter units.
     */
    DECIMETER,

    /**
     * Kilometer units.
     */
    KILOMETER,

    /**
     * Meter units.
     */
    METER,

    /**
     * Millimeter units.
     */
    MILLIMETER,

    /**
     * Point units.
     */
    POINT,

    /**
     * US nautical mile units.
     */
    US_NAUTICAL_MILE,

    /**
     * US survey foot units.
     */
    US_SURVEY_FOOT,

    /**
     * US survey inch units.
     */
    US_SURVEY_INCH,

    /**
     * US survey mile units.
     */
    US_SURVEY_MILE,

    /**
     * US survey yard units.
     */
    US_SURVEY_YARD,
  }

  /**
   * Constructs a default GeoprocessingLinearUnit.
   */
  public GeoprocessingLinearUnit() {
    this(new CoreGeoprocessingLinearUnit());
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a double.
   *
   * @param distance to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(double distance) {
    // Only the distance is given. The unit is whatever the core object starts with.
    this(new CoreGeoprocessingLinearUnit(distance));
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a LinearUnit.
   *
   * @param linearUnit to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(LinearUnit linearUnit) {
    // When only a unit is given, the distance is 0.0. For example, passing a LinearUnit gives
    // getDistance() == 0.0 in that unit.
    this(0.0, linearUnit);
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a LinearUnitId.
   *
   * @param linearUnitId to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(LinearUnitId linearUnitId) {
    // The distance is likewise 0.0 when only a LinearUnitId is given.
    this(0.0, linearUnitId);
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a double and unit.
   *
   * @param distance to initialize the GeoprocessingLinearUnit
   * @param unit     to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(double distance, Unit unit) {
    // Each two-argument overload passes its unit argument to e.a under its own parameter name
    // before the core object is built.
    this(toCoreLinearUnit(distance, unit));
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a LinearUnit.
   *
   * @param distance   to initialize the GeoprocessingLinearUnit
   * @param linearUnit to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(double distance, LinearUnit linearUnit) {
    this(toCoreLinearUnit(distance, linearUnit));
  }

  /**
   * Constructs a GeoprocessingLinearUnit from a LinearUnitId.
   *
   * @param distance     to initialize the GeoprocessingLinearUnit
   * @param linearUnitId to initialize the GeoprocessingLinearUnit
   */
  public GeoprocessingLinearUnit(double distance, LinearUnitId linearUnitId) {
    this(toCoreLinearUnit(distance, linearUnitId));
  }

  /**
   * Constructs a GeoprocessingLinearUnit.
   *
   * @param coreGeoprocessingLinearUnit to initialize the GeoprocessingLinearUnit
   */
  private GeoprocessingLinearUnit(CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit) {
    super(coreGeoprocessingLinearUnit);
    mCoreGeoprocessingLinearUnit = coreGeoprocessingLinearUnit;
  }

  private static CoreGeoprocessingLinearUnit toCoreLinearUnit(double distance, LinearUnit linearUnit) {
    e.a(linearUnit, "linearUnit");
    // The LinearUnit itself is not stored. Only its internal object reaches the core object, and
    // getLinearUnit builds a new instance from it.
    return new CoreGeoprocessingLinearUnit(distance, linearUnit.getInternal());
  }

  private static CoreGeoprocessingLinearUnit toCoreLinearUnit(double distance, LinearUnitId linearUnitId) {
    e.a(linearUnitId, "linearUnitId");
    return new CoreGeoprocessingLinearUnit(distance, i.a(linearUnitId));
  }

  private static CoreGeoprocessingLinearUnit toCoreLinearUnit(double distance, Unit unit) {
    e.a(unit, "unit");
    return new CoreGeoprocessingLinearUnit(distance, i.a(unit));
  }

  /**
   * Returns the unit of the GeoprocessingLinearUnit.
   */
  public Unit getUnit() {
    // The unit is read from the core object on every call. No Unit is cached.
    return i.a(mCoreGeoprocessingLinearUnit.b());
  }

  /**
   * Returns the LinearUnit from the GeoprocessingLinearUnit.
   */
  public LinearUnit getLinearUnit() {

    if (mLinearUnit == null) {
      // The cast assumes the core unit converts to a LinearUnit. Any other result throws
      // ClassCastException here.
      mLinearUnit = (LinearUnit) i.a(mCoreGeoprocessingLinearUnit.c());
    }
    return mLinearUnit;
  }

  /**
   * Sets the unit for the GeoprocessingLinearUnit.
   *
   * @param unit to set
   */
  public void setUnit(Unit unit) {

    e.a(unit, "unit");
    mCoreGeoprocessingLinearUnit.a(i.a(unit));
    mLinearUnit = null;
  }

  /**
   * Gets the distance for the GeoprocessingLinearUnit.
   */
  public double getDistance() {
    // The distance is kept only in the core object. Reads and writes are not cached on this
    // wrapper.
    return mCoreGeoprocessingLinearUnit.a();
  }

  /**
   * Sets the distance for the GeoprocessingLinearUnit.
   *
   * @param distance to set
   */
  public void setDistance(double distance) {
    mCoreGeoprocessingLinearUnit.a(distance);
  }

  /**
   * A null core object gives null. The wrapper starts with no cached LinearUnit.
   */
  public static GeoprocessingLinearUnit createFromInternal(CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit) {
    return coreGeoprocessingLinearUnit != null ? new GeoprocessingLinearUnit(coreGeoprocessingLinearUnit) : null;
  }
}
