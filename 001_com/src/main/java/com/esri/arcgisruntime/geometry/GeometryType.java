package com.esri.arcgisruntime.geometry;

/**
 * The type of a geometry.
 */
public enum GeometryType {
  POINT,
  ENVELOPE,
  POLYLINE,
  POLYGON,
  MULTIPOINT,
  UNKNOWN
}
