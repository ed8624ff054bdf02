package com.esri.arcgisruntime.mapping.view;

/**
 * The space effect of a scene view.
 */
public enum SpaceEffect {
  /**
   * Stars are drawn in space.
   */
  STARS,
  /**
   * Space is transparent.
   */
  TRANSPARENT
}
