package com.esri.arcgisruntime.utilitynetworks;

/**
 * The topology of the subnetworks of a tier.
 */
public enum UtilityTierTopologyType {
  RADIAL,
  MESH
}
