package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * How a location was placed on the network.
 */
public enum LocationStatus {
  NOT_LOCATED,
  ON_CLOSEST,
  ON_CLOSEST_NOT_RESTRICTED,
  NOT_REACHED
}
