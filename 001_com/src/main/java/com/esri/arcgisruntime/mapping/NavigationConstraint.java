package com.esri.arcgisruntime.mapping;

/**
 * Limits on where the camera of a scene may move.
 */
public enum NavigationConstraint {
  NONE,
  STAY_ABOVE
}
