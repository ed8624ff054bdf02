package com.esri.arcgisruntime.ogc.kml;

/**
 * When a KML network link fetches its content again.
 */
public enum KmlRefreshMode {
  ON_CHANGE,
  ON_INTERVAL,
  ON_EXPIRE
}
