package com.esri.arcgisruntime.mapping.view;

/**
 * The atmosphere effect of a scene view.
 */
public enum AtmosphereEffect {
  /**
   * No atmosphere.
   */
  NONE,
  /**
   * Atmosphere at the horizon only.
   */
  HORIZON_ONLY,
  /**
   * A realistic atmosphere.
   */
  REALISTIC
}
