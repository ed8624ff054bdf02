package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;

/**
 * A Boolean Geoprocessing parameter.
 */
public final class GeoprocessingBoolean extends GeoprocessingParameter {

  /**
   * This class keeps no copy of the value. Every read and write goes to this core object, so two
   * wrappers over one core object see each other's changes.
   */
  private final CoreGeoprocessingBoolean mCoreGeoprocessingBoolean;

  /**
   * Constructs a default GeoprocessingBoolean.
   */
  public GeoprocessingBoolean() {
    this(new CoreGeoprocessingBoolean());
  }

  /**
   * Constructs a GeoprocessingBoolean.
   *
   * @param value to initialize the GeoprocessingBoolean
   */
  public GeoprocessingBoolean(boolean value) {
    this(toCoreBoolean(value));
  }

  /**
   * Constructs a GeoprocessingBoolean.
   *
   * @param coreGeoprocessingBoolean to initialize the GeoprocessingBoolean
   */
  private GeoprocessingBoolean(CoreGeoprocessingBoolean coreGeoprocessingBoolean) {
    // The same core object is given to the superclass and kept here, so the base parameter and
    // this typed view share one state.
    super(coreGeoprocessingBoolean);
    mCoreGeoprocessingBoolean = coreGeoprocessingBoolean;
  }

  private static CoreGeoprocessingBoolean toCoreBoolean(boolean value) {
    return new CoreGeoprocessingBoolean(value);
  }

  /**
   * Return the value of the GeoprocessingBoolean.
   */
  public boolean getValue() {
    return mCoreGeoprocessingBoolean.getValue();
  }

  /**
   * Set the Boolean value.
   *
   * @param value to set
   */
  public void setValue(boolean value) {
    mCoreGeoprocessingBoolean.setValue(value);
  }

  /**
   * A null core object gives null, not a wrapper. Each non-null call builds a new wrapper.
   */
  public static GeoprocessingBoolean createFromInternal(CoreGeoprocessingBoolean coreGeoprocessingBoolean) {
    return coreGeoprocessingBoolean != null ? new GeoprocessingBoolean(coreGeoprocessingBoolean) : null;
  }
}
