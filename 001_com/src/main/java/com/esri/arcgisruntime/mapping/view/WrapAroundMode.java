package com.esri.arcgisruntime.mapping.view;

/**
 * Whether a map view wraps around the date line.
 */
public enum WrapAroundMode {
  /**
   * Wrap around when the map supports it.
   */
  ENABLE_WHEN_SUPPORTED,
  /**
   * Never wrap around.
   */
  DISABLED
}
