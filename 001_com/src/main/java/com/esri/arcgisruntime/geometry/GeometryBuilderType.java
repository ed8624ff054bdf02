package com.esri.arcgisruntime.geometry;

/**
 * The type of geometry a builder constructs.
 */
public enum GeometryBuilderType {
  POINT_BUILDER,
  ENVELOPE_BUILDER,
  POLYLINE_BUILDER,
  POLYGON_BUILDER,
  MULTIPOINT_BUILDER,
  UNKNOWN
}
