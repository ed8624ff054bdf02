package com.esri.arcgisruntime.utilitynetworks;

/**
 * How a propagator combines network attribute values along a trace.
 */
public enum UtilityPropagatorFunctionType {
  BITWISE_AND,
  MIN,
  MAX
}
