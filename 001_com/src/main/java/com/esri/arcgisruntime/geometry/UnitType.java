package com.esri.arcgisruntime.geometry;

/**
 * The kind of a unit of measure.
 */
public enum UnitType {
  LINEAR_UNIT,
  ANGULAR_UNIT,
  AREA_UNIT,
  UNKNOWN
}
