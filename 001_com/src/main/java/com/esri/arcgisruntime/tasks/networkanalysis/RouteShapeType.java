package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Shape of the geometry a solve returns for a route.
 */
public enum RouteShapeType {
  NONE,
  STRAIGHT_LINE,
  TRUE_SHAPE_WITH_MEASURES
}
