package com.esri.arcgisruntime.arcgisservices;

/**
 * How many features on each side of a relationship can be related.
 */
public enum RelationshipCardinality {
  ONE_TO_ONE,
  ONE_TO_MANY,
  MANY_TO_MANY
}
