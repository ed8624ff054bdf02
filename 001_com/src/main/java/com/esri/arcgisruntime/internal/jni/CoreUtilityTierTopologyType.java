/*
 * Pairs MESH and RADIAL with the codes 0 and 1 for integer conversion.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Topology type of a utility network tier.
 */
public enum CoreUtilityTierTopologyType {
  MESH(0),
  RADIAL(1);

  private final int mValue;

  CoreUtilityTierTopologyType(int value) {
    mValue = value;
  }

  /**
   * fromValue(0) gives MESH and fromValue(1) gives RADIAL. Anything else throws
   * UnsupportedOperationException, so an unexpected code fails at once rather than yielding null.
   */
  public static CoreUtilityTierTopologyType fromValue(int value) {
    CoreUtilityTierTopologyType ret = null;
    for (CoreUtilityTierTopologyType _enum : CoreUtilityTierTopologyType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierTopologyType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
