package com.esri.arcgisruntime.ogc.kml;

/**
 * How the altitude of a KML geometry, overlay or viewpoint is read: from the ground, the sea floor, or
 * sea level.
 */
public enum KmlAltitudeMode {
  CLAMP_TO_GROUND,
  RELATIVE_TO_GROUND,
  ABSOLUTE,
  CLAMP_TO_SEA_FLOOR,
  RELATIVE_TO_SEA_FLOOR
}
