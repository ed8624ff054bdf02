/*
 * Pairs the three trace result object types with the codes 0 to 2, and getValue and fromValue
 * convert in each direction.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Object type of a utility trace result; picks the wrapper subclass for a handle.
 */
public enum CoreUtilityTraceResultObjectType {
  UTILITYELEMENTTRACERESULT(0),
  UTILITYFUNCTIONTRACERESULT(1),
  UTILITYGEOMETRYTRACERESULT(2);

  private final int mValue;

  CoreUtilityTraceResultObjectType(int value) {
    mValue = value;
  }

  /**
   * Scans values() and keeps the first match, so fromValue(2) gives UTILITYGEOMETRYTRACERESULT. An
   * unmatched code such as 3 leaves ret null, which is turned into an
   * UnsupportedOperationException.
   */
  public static CoreUtilityTraceResultObjectType fromValue(int value) {
    CoreUtilityTraceResultObjectType ret = null;
    for (CoreUtilityTraceResultObjectType _enum : CoreUtilityTraceResultObjectType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultObjectType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
