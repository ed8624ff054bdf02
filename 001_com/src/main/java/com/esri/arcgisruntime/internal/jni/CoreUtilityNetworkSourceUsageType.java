/*
 * Pairs the eight source usage types with the consecutive codes 0 to 7, converted by getValue and
 * fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * What a utility network source is used for.
 */
public enum CoreUtilityNetworkSourceUsageType {
  DEVICE(0),
  JUNCTION(1),
  LINE(2),
  ASSEMBLY(3),
  SUBNETLINE(4),
  STRUCTUREJUNCTION(5),
  STRUCTURELINE(6),
  STRUCTUREBOUNDARY(7);

  private final int mValue;

  CoreUtilityNetworkSourceUsageType(int value) {
    mValue = value;
  }

  /**
   * Compares value with each constant's code in declaration order, so fromValue(5) gives
   * STRUCTUREJUNCTION. An 8 or a negative code matches nothing and throws
   * UnsupportedOperationException.
   */
  public static CoreUtilityNetworkSourceUsageType fromValue(int value) {
    CoreUtilityNetworkSourceUsageType ret = null;
    for (CoreUtilityNetworkSourceUsageType _enum : CoreUtilityNetworkSourceUsageType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceUsageType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
