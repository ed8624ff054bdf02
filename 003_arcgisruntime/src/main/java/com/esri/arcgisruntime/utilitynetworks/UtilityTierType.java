package com.esri.arcgisruntime.utilitynetworks;

/**
 * How the tiers of a domain network are organized.
 */
public enum UtilityTierType {
  HIERARCHICAL,
  PARTITIONED
}
