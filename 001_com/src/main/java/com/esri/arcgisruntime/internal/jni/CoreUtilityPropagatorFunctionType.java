/*
 * Pairs the three propagator functions with the codes 0 to 2 so they can be passed as plain
 * integers.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Function a utility propagator applies to a network attribute.
 */
public enum CoreUtilityPropagatorFunctionType {
  BITWISEAND(0),
  MAX(1),
  MIN(2);

  private final int mValue;

  CoreUtilityPropagatorFunctionType(int value) {
    mValue = value;
  }

  /**
   * Returns the first constant with a matching code, for example MAX for 1. A code outside 0 to 2
   * ends the loop without a match and throws UnsupportedOperationException.
   */
  public static CoreUtilityPropagatorFunctionType fromValue(int value) {
    CoreUtilityPropagatorFunctionType ret = null;
    for (CoreUtilityPropagatorFunctionType _enum : CoreUtilityPropagatorFunctionType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityPropagatorFunctionType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
