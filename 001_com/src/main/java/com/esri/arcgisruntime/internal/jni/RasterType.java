/*
 * Decodes raster kind codes into constants through fromValue only; this enum defines no getValue
 * accessor.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RasterType {
  
  UNKNOWN(-1),
  RASTER(0),
  MOSAICDATASETRASTER(1),
  GEOPACKAGERASTER(2),
  IMAGESERVICERASTER(3);
  
  private final int mValue;
  
  private RasterType(int value) {
    mValue = value;
  }
  
  /**
   * Compares value with each stored code in order, so 3 yields IMAGESERVICERASTER and -1 yields
   * UNKNOWN; any other code throws UnsupportedOperationException.
   */
  public static RasterType fromValue(int value) {
    RasterType result = null;
    for (RasterType en : RasterType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in RasterType.values()");
    }
    return result;
  }
}
