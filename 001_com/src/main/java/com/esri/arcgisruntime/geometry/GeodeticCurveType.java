package com.esri.arcgisruntime.geometry;

/**
 * The type of curve used to connect points on the surface of the earth.
 */
public enum GeodeticCurveType {
  GEODESIC,
  LOXODROME,
  GREAT_ELLIPTIC,
  NORMAL_SECTION,
  SHAPE_PRESERVING
}
