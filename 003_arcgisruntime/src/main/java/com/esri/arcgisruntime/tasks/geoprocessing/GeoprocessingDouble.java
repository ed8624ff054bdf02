package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;

/**
 * A Double Geoprocessing parameter.
 */
public final class GeoprocessingDouble extends GeoprocessingParameter {

  /**
   * This class keeps no copy of the value. getValue and setValue go straight to this core object,
   * so wrappers over one core object share the value.
   */
  private final CoreGeoprocessingDouble mCoreGeoprocessingDouble;

  /**
   * Constructs a default GeoprocessingDouble.
   */
  public GeoprocessingDouble() {
    this(new CoreGeoprocessingDouble());
  }

  /**
   * Constructs a GeoprocessingDouble.
   *
   * @param value to initialize the GeoprocessingDouble
   */
  public GeoprocessingDouble(double value) {
    this(toCoreDouble(value));
  }

  /**
   * Constructs a GeoprocessingDouble.
   *
   * @param coreGeoprocessingDouble to initialize the GeoprocessingDouble
   */
  private GeoprocessingDouble(CoreGeoprocessingDouble coreGeoprocessingDouble) {
    // The same core object is given to the superclass and kept here.
    super(coreGeoprocessingDouble);
    mCoreGeoprocessingDouble = coreGeoprocessingDouble;
  }

  private static CoreGeoprocessingDouble toCoreDouble(double value) {
    return new CoreGeoprocessingDouble(value);
  }

  /**
   * Gets the value of GeoprocessingDouble.
   *
   * @return value of the GeoprocessingDouble
   */
  public double getValue() {
    return mCoreGeoprocessingDouble.getValue();
  }

  /**
   * Set the value for the GeoprocessingDouble.
   *
   * @param value to set
   */
  public void setValue(double value) {
    mCoreGeoprocessingDouble.setValue(value);
  }

  /**
   * A null core object gives null, not a wrapper. Each non-null call builds a new wrapper.
   */
  public static GeoprocessingDouble createFromInternal(CoreGeoprocessingDouble coreGeoprocessingDouble) {
    return coreGeoprocessingDouble != null ? new GeoprocessingDouble(coreGeoprocessingDouble) : null;
  }
}
