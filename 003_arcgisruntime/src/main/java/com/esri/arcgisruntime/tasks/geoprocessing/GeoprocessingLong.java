package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;

/**
 * A Long Geoprocessing parameter.
 */
public class GeoprocessingLong extends GeoprocessingParameter {

  /**
   * This class keeps no copy of the value. Reads and writes go to this core object, and values are
   * Java ints, from -2147483648 to 2147483647.
   */
  private final CoreGeoprocessingLong mCoreGeoprocessingLong;

  /**
   * Constructs a GeoprocessingLong.
   */
  public GeoprocessingLong() {
    this(new CoreGeoprocessingLong());
  }

  /**
   * Constructs a GeoprocessingLong with initial value.
   *
   * @param value to initialize the GeoprocessingLong
   */
  public GeoprocessingLong(int value) {
    this(toCoreLong(value));
  }

  /**
   * Constructs a GeoprocessingLong.
   *
   * @param coreGeoprocessingLong to initialize the GeoprocessingLong
   */
  private GeoprocessingLong(CoreGeoprocessingLong coreGeoprocessingLong) {
    // The same core object is given to the superclass and kept here.
    super(coreGeoprocessingLong);
    mCoreGeoprocessingLong = coreGeoprocessingLong;
  }

  private static CoreGeoprocessingLong toCoreLong(int value) {
    return new CoreGeoprocessingLong(value);
  }

  /**
   * Gets the value of GeoprocessingLong.
   *
   * @return value of the GeoprocessingLong
   */
  public int getValue() {
    return mCoreGeoprocessingLong.getValue();
  }

  /**
   * Sets the value of GeoprocessingLong.
   *
   * @param value to set
   */
  public void setValue(int value) {
    mCoreGeoprocessingLong.setValue(value);
  }

  /**
   * A null core object gives null, not a wrapper. Each non-null call builds a new wrapper.
   */
  public static GeoprocessingLong createFromInternal(CoreGeoprocessingLong coreGeoprocessingLong) {
    return coreGeoprocessingLong != null ? new GeoprocessingLong(coreGeoprocessingLong) : null;
  }
}
