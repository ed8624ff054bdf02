/*
 * Pairs the five trace kinds with the codes 0 to 4 for integer conversion.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of utility network trace.
 */
public enum CoreUtilityTraceType {
  CONNECTED(0),
  SUBNETWORK(1),
  UPSTREAM(2),
  DOWNSTREAM(3),
  ISOLATION(4);

  private final int mValue;

  CoreUtilityTraceType(int value) {
    mValue = value;
  }

  /**
   * fromValue(3) returns DOWNSTREAM and fromValue(4) returns ISOLATION. A code of 5 or any
   * negative code matches nothing and throws UnsupportedOperationException.
   */
  public static CoreUtilityTraceType fromValue(int value) {
    CoreUtilityTraceType ret = null;
    for (CoreUtilityTraceType _enum : CoreUtilityTraceType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
