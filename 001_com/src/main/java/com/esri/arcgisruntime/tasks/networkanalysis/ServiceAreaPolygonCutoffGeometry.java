package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Whether service area polygons are rings or disks.
 */
public enum ServiceAreaPolygonCutoffGeometry {
  RINGS,
  DISKS
}
