package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * How the service areas of nearby facilities overlap.
 */
public enum ServiceAreaOverlapGeometry {
  OVERLAP,
  DISSOLVE,
  SPLIT
}
