package com.esri.arcgisruntime.data;

/**
 * How a geodatabase is synchronized with its service: as a whole, layer by layer, or not at all.
 */
public enum SyncModel {
  NONE,
  PER_GEODATABASE,
  PER_LAYER
}
