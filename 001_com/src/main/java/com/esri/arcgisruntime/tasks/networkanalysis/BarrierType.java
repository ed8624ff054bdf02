package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Whether a barrier restricts travel or adjusts its cost.
 */
public enum BarrierType {
  RESTRICTION,
  COST_ADJUSTMENT
}
