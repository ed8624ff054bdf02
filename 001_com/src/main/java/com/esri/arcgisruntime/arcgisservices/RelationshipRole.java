package com.esri.arcgisruntime.arcgisservices;

/**
 * The side of a relationship a table stands on.
 */
public enum RelationshipRole {
  ORIGIN,
  DESTINATION
}
