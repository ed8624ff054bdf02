package com.esri.arcgisruntime;

/**
 * A system of measurement units, imperial or metric.
 */
public enum UnitSystem {
  IMPERIAL,
  METRIC
}
