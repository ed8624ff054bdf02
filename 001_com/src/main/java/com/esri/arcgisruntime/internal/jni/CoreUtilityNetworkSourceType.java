/*
 * Pairs the two source kinds with the codes 0 and 1 for conversion to and from integers.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Whether a utility network source holds junctions or edges.
 */
public enum CoreUtilityNetworkSourceType {
  JUNCTION(0),
  EDGE(1);

  private final int mValue;

  CoreUtilityNetworkSourceType(int value) {
    mValue = value;
  }

  /**
   * Finds the constant whose code equals value, so fromValue(1) gives EDGE. Any other code, such
   * as 2, throws UnsupportedOperationException, so callers never receive null.
   */
  public static CoreUtilityNetworkSourceType fromValue(int value) {
    CoreUtilityNetworkSourceType ret = null;
    for (CoreUtilityNetworkSourceType _enum : CoreUtilityNetworkSourceType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
