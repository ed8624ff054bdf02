package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Level of detail of service area polygons.
 */
public enum ServiceAreaPolygonDetail {
  GENERALIZED,
  STANDARD,
  HIGH
}
