package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Direction of travel to or from the facilities.
 */
public enum TravelDirection {
  FROM_FACILITY,
  TO_FACILITY
}
