package com.esri.arcgisruntime.tasks.offlinemap;

/**
 * Which scheduled updates a preplanned offline map downloads.
 */
public enum PreplannedScheduledUpdatesOption {
  NO_UPDATES,
  DOWNLOAD_ALL_UPDATES
}
