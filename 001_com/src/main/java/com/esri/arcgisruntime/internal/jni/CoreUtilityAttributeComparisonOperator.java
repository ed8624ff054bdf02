/*
 * Maps the ten native comparison-operator numbers, 0 through 9, to constants and back through
 * getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Operator that compares a network attribute with a value in traces and propagators.
 */
public enum CoreUtilityAttributeComparisonOperator {
  EQUAL(0),
  NOTEQUAL(1),
  GREATERTHAN(2),
  GREATERTHANEQUAL(3),
  LESSTHAN(4),
  LESSTHANEQUAL(5),
  INCLUDESTHEVALUES(6),
  DOESNOTINCLUDETHEVALUES(7),
  INCLUDESANY(8),
  DOESNOTINCLUDEANY(9);

  private final int mValue;

  CoreUtilityAttributeComparisonOperator(int value) {
    mValue = value;
  }

  /**
   * Each number equals its constant's declaration index, so fromValue(4) returns LESSTHAN; 10 or
   * -1 matches nothing and throws UnsupportedOperationException.
   */
  public static CoreUtilityAttributeComparisonOperator fromValue(int value) {
    CoreUtilityAttributeComparisonOperator ret = null;
    for (CoreUtilityAttributeComparisonOperator _enum : CoreUtilityAttributeComparisonOperator.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAttributeComparisonOperator.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
