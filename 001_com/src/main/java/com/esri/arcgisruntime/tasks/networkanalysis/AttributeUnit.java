package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Unit of a network cost attribute.
 */
public enum AttributeUnit {
  UNKNOWN,
  FEET,
  MILES,
  METERS,
  KILOMETERS,
  NAUTICAL_MILES,
  DECIMAL_DEGREES,
  MINUTES,
  HOURS
}
