package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Style of the directions a solve returns.
 */
public enum DirectionsStyle {
  DESKTOP,
  NAVIGATION,
  CAMPUS
}
