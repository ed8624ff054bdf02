/*
 * Names ten linear units of measure: OTHER first, then the rest alphabetically.
 */
package com.esri.arcgisruntime.geometry;

/**
 * The well-known linear units.
 */
public enum LinearUnitId {
  OTHER,
  CENTIMETERS,
  FEET,
  INCHES,
  KILOMETERS,
  METERS,
  MILES,
  MILLIMETERS,
  NAUTICAL_MILES,
  YARDS
}
