/*
 * Maps native association-type numbers to constants: 0 is CONNECTIVITY, 1 is ATTACHMENT, 2 is
 * CONTAINMENT. CoreUtilityNetwork passes a constant's getValue() to its native association
 * queries.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The kind of association between two utility network elements.
 */
public enum CoreUtilityAssociationType {
  CONNECTIVITY(0),
  ATTACHMENT(1),
  CONTAINMENT(2);

  private final int mValue;

  CoreUtilityAssociationType(int value) {
    mValue = value;
  }

  /**
   * A number outside 0 to 2 throws UnsupportedOperationException instead of returning null.
   */
  public static CoreUtilityAssociationType fromValue(int value) {
    CoreUtilityAssociationType ret = null;
    for (CoreUtilityAssociationType _enum : CoreUtilityAssociationType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
