package com.esri.arcgisruntime.raster;

/**
 * How a hillshade renderer measures slope.
 */
public enum SlopeType {
  NONE,
  DEGREE,
  PERCENT_RISE,
  SCALED
}
