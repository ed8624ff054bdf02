/*
 * Pairs the four condition object types with the codes 0 to 3. fromValue turns a code into a
 * constant, and getValue does the reverse.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Object type of a utility trace condition; picks the wrapper subclass for a handle.
 */
public enum CoreUtilityTraceConditionType {
  UTILITYCATEGORYCOMPARISON(0),
  UTILITYNETWORKATTRIBUTECOMPARISON(1),
  UTILITYTRACEANDCONDITION(2),
  UTILITYTRACEORCONDITION(3);

  private final int mValue;

  CoreUtilityTraceConditionType(int value) {
    mValue = value;
  }

  /**
   * Codes map in declaration order, so fromValue(3) gives UTILITYTRACEORCONDITION. A code of 4 or
   * higher, or a negative one, throws UnsupportedOperationException whose message names the
   * rejected value.
   */
  public static CoreUtilityTraceConditionType fromValue(int value) {
    CoreUtilityTraceConditionType ret = null;
    for (CoreUtilityTraceConditionType _enum : CoreUtilityTraceConditionType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceConditionType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
