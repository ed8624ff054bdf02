package com.esri.arcgisruntime.ogc.kml;

/**
 * Whether a KML color style uses its color as given or a random one.
 */
public enum KmlColorMode {
  NORMAL,
  RANDOM
}
