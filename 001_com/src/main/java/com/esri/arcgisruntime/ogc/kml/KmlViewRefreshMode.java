package com.esri.arcgisruntime.ogc.kml;

/**
 * How a KML network link refreshes as the view changes.
 */
public enum KmlViewRefreshMode {
  NEVER,
  ON_REQUEST,
  ON_STOP,
  ON_REGION
}
