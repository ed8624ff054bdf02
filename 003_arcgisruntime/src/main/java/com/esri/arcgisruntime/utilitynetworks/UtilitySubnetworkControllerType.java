package com.esri.arcgisruntime.utilitynetworks;

/**
 * The part a terminal plays as a subnetwork controller.
 */
public enum UtilitySubnetworkControllerType {
  NONE,
  SOURCE,
  SINK
}
