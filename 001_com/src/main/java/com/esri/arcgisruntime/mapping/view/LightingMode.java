package com.esri.arcgisruntime.mapping.view;

/**
 * How a scene view lights the scene.
 */
public enum LightingMode {
  /**
   * No lighting.
   */
  NO_LIGHT,
  /**
   * Sun light without shadows.
   */
  LIGHT,
  /**
   * Sun light with shadows.
   */
  LIGHT_AND_SHADOWS
}
