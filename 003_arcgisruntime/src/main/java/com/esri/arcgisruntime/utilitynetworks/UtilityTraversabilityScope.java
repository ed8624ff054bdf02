package com.esri.arcgisruntime.utilitynetworks;

/**
 * Which kinds of elements a traversability or filter rule applies to.
 */
public enum UtilityTraversabilityScope {
  JUNCTIONS,
  EDGES,
  JUNCTIONS_AND_EDGES
}
