package com.esri.arcgisruntime.mapping.view;

/**
 * The kind of geometry a SketchEditor creates.
 */
public enum SketchCreationMode {
  /**
   * A point, placed with a tap.
   */
  POINT,
  /**
   * A multipoint, one point per tap.
   */
  MULTIPOINT,
  /**
   * A polyline, one vertex per tap.
   */
  POLYLINE,
  /**
   * A polygon, one vertex per tap.
   */
  POLYGON,
  /**
   * A polyline drawn freehand.
   */
  FREEHAND_LINE,
  /**
   * A polygon drawn freehand.
   */
  FREEHAND_POLYGON
}
