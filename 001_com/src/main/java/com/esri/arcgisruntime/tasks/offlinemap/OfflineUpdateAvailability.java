package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * Whether updates are available for an offline map.
 */
public enum OfflineUpdateAvailability {
  AVAILABLE,
  NONE,
  INDETERMINATE
}
