package com.esri.arcgisruntime.ogc.kml;

/**
 * The state of a KML tour controller.
 */
public enum KmlTourStatus {
  NOT_INITIALIZED,
  INITIALIZING,
  INITIALIZED,
  PLAYING,
  PAUSED,
  COMPLETED
}
