/*
 * Four settings, from no U-turns to U-turns at dead ends and intersections.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Where U-turns are allowed.
 */
public enum UTurnPolicy {
  NOT_ALLOWED,
  ALLOWED_AT_DEAD_ENDS,
  ALLOWED_AT_INTERSECTIONS,
  ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS
}
