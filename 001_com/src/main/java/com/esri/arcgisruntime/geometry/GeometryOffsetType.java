package com.esri.arcgisruntime.geometry;

/**
 * The shape of the joins between offset segments.
 */
public enum GeometryOffsetType {
  MITERED,
  BEVELLED,
  ROUNDED,
  SQUARED
}
