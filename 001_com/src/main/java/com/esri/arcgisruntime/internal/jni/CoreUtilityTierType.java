/*
 * Pairs HIERARCHICAL and PARTITIONED with the codes 0 and 1, converted by getValue and fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Tier type of a utility network domain network.
 */
public enum CoreUtilityTierType {
  HIERARCHICAL(0),
  PARTITIONED(1);

  private final int mValue;

  CoreUtilityTierType(int value) {
    mValue = value;
  }

  /**
   * Matches value against each constant's code, so 1 gives PARTITIONED. A code with no constant
   * throws UnsupportedOperationException instead of returning null.
   */
  public static CoreUtilityTierType fromValue(int value) {
    CoreUtilityTierType ret = null;
    for (CoreUtilityTierType _enum : CoreUtilityTierType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
