package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * How a preplanned offline map receives updates.
 */
public enum PreplannedUpdateMode {
  NO_UPDATES,
  SYNC_WITH_FEATURE_SERVICES,
  DOWNLOAD_SCHEDULED_UPDATES
}
