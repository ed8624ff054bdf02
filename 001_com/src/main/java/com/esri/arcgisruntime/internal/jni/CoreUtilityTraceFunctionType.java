/*
 * Pairs the six trace function calculations with the codes 0 to 5 for conversion to and from
 * integers.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Calculation a utility trace function performs.
 */
public enum CoreUtilityTraceFunctionType {
  ADD(0),
  AVERAGE(1),
  COUNT(2),
  MAX(3),
  MIN(4),
  SUBTRACT(5);

  private final int mValue;

  CoreUtilityTraceFunctionType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant whose code equals value, for example SUBTRACT for 5 and COUNT for 2. Any
   * code outside 0 to 5 throws UnsupportedOperationException.
   */
  public static CoreUtilityTraceFunctionType fromValue(int value) {
    CoreUtilityTraceFunctionType ret = null;
    for (CoreUtilityTraceFunctionType _enum : CoreUtilityTraceFunctionType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceFunctionType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
