package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Whether a network dataset supports directions.
 */
public enum NetworkDirectionsSupport {
  UNKNOWN,
  SUPPORTED,
  UNSUPPORTED
}
