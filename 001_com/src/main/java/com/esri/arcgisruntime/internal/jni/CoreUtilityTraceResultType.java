/*
 * Holds a single constant, ELEMENTS, with the code 0.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of result a utility trace returns.
 */
public enum CoreUtilityTraceResultType {
  ELEMENTS(0);

  private final int mValue;

  CoreUtilityTraceResultType(int value) {
    mValue = value;
  }

  /**
   * With one constant, only 0 is accepted, and it returns ELEMENTS. Every other code, for example
   * 1, throws UnsupportedOperationException.
   */
  public static CoreUtilityTraceResultType fromValue(int value) {
    CoreUtilityTraceResultType ret = null;
    for (CoreUtilityTraceResultType _enum : CoreUtilityTraceResultType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
