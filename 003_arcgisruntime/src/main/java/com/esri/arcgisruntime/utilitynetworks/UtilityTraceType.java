package com.esri.arcgisruntime.utilitynetworks;

/**
 * The trace type.
 */
public enum UtilityTraceType {
  /**
   * A trace to find all utility elements that are accessible from or adjacent to the starting locations.
   */
  CONNECTED,
  /**
   * A subnetwork trace.
   */
  SUBNETWORK,
  /**
   * A trace to find utility elements between the starting locations and the roots of their respective hierarchies.
   */
  UPSTREAM,
  /**
   * A trace to find utility elements between the starting locations and the leaves of their respective hierarchies.
   */
  DOWNSTREAM,
  /**
   * An isolation trace.
   */
  ISOLATION
}
