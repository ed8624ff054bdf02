package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;

/**
 * Base of the geoprocessing parameter values; each subclass wraps a core parameter of its type.
 */
public class GeoprocessingParameter {

  /**
   * The kinds of geoprocessing parameter.
   */
  public enum Type {
    GEOPROCESSING_BOOLEAN,
    GEOPROCESSING_DATA_FILE,
    GEOPROCESSING_DATE,
    GEOPROCESSING_DOUBLE,
    GEOPROCESSING_FEATURES,
    GEOPROCESSING_LINEAR_UNIT,
    GEOPROCESSING_LONG,
    GEOPROCESSING_MULTI_VALUE,
    GEOPROCESSING_RASTER,
    GEOPROCESSING_STRING,
    GEOPROCESSING_UNKNOWN_PARAMETER
  }

  private final CoreGeoprocessingParameter mCoreGeoprocessingParameter;

  protected GeoprocessingParameter(CoreGeoprocessingParameter coreGeoprocessingParameter) {
    mCoreGeoprocessingParameter = coreGeoprocessingParameter;
  }

  public CoreGeoprocessingParameter getInternal() {
    return mCoreGeoprocessingParameter;
  }
}
