package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Side of the vehicle from which a location is approached.
 */
public enum CurbApproach {
  EITHER_SIDE,
  LEFT_SIDE,
  RIGHT_SIDE,
  NO_UTURN,
  UNKNOWN
}
