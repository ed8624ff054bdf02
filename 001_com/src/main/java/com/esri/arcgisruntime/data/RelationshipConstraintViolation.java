package com.esri.arcgisruntime.data;

/**
 * The kind of relationship rule a feature breaks, if any.
 */
public enum RelationshipConstraintViolation {
  NONE,
  CARDINALITY,
  ORPHANED
}
