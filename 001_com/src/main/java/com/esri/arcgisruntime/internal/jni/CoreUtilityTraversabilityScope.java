/*
 * Pairs the three traversability scopes with the codes 0 to 2, where JUNCTIONSANDEDGES takes code
 * 0.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Which network elements a traversability rule applies to.
 */
public enum CoreUtilityTraversabilityScope {
  JUNCTIONSANDEDGES(0),
  JUNCTIONS(1),
  EDGES(2);

  private final int mValue;

  CoreUtilityTraversabilityScope(int value) {
    mValue = value;
  }

  /**
   * Matching is by code, so fromValue(2) gives EDGES. An unknown code throws
   * UnsupportedOperationException with the value in its message.
   */
  public static CoreUtilityTraversabilityScope fromValue(int value) {
    CoreUtilityTraversabilityScope ret = null;
    for (CoreUtilityTraversabilityScope _enum : CoreUtilityTraversabilityScope.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraversabilityScope.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
