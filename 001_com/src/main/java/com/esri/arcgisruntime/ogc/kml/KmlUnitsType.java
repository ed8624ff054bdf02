package com.esri.arcgisruntime.ogc.kml;

/**
 * How a KML image coordinate is measured: as a fraction of the size, in pixels, or in pixels from the far edge.
 */
public enum KmlUnitsType {
  FRACTION,
  PIXELS,
  INSET_PIXELS
}
