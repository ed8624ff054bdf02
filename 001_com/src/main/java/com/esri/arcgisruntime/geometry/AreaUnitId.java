/*
 * Lists the area unit ids that AreaUnit reports through getAreaUnitId, starting with OTHER.
 */
package com.esri.arcgisruntime.geometry;

/**
 * The well-known area units.
 */
public enum AreaUnitId {
  OTHER,
  ACRES,
  HECTARES,
  SQUARE_CENTIMETERS,
  SQUARE_DECIMETERS,
  SQUARE_FEET,
  SQUARE_KILOMETERS,
  SQUARE_METERS,
  SQUARE_MILLIMETERS,
  SQUARE_MILES,
  SQUARE_YARDS
}
