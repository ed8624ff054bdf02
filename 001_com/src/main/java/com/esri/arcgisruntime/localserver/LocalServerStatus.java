package com.esri.arcgisruntime.localserver;

/**
 * Status of the local server and of its services.
 */
public enum LocalServerStatus {
  STARTING,
  STARTED,
  STOPPING,
  STOPPED,
  FAILED
}
