/*
 * Maps native category-comparison numbers to constants: 0 is EXISTS and 1 is DOESNOTEXIST.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Operator of a utility category comparison.
 */
public enum CoreUtilityCategoryComparisonOperator {
  EXISTS(0),
  DOESNOTEXIST(1);

  private final int mValue;

  CoreUtilityCategoryComparisonOperator(int value) {
    mValue = value;
  }

  /**
   * Any number other than 0 or 1 throws UnsupportedOperationException, so the result is never
   * null; getValue returns the same number for passing back to native code.
   */
  public static CoreUtilityCategoryComparisonOperator fromValue(int value) {
    CoreUtilityCategoryComparisonOperator ret = null;
    for (CoreUtilityCategoryComparisonOperator _enum : CoreUtilityCategoryComparisonOperator.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityCategoryComparisonOperator.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
