package com.esri.arcgisruntime.geometry;

/**
 * The well-known angular units.
 */
public enum AngularUnitId {
  OTHER,
  DEGREES,
  MINUTES,
  SECONDS,
  GRADS,
  RADIANS
}
