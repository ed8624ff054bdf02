/*
 * Maps the native numbers for how a utility network handles association deletion to constants and
 * back: 0 is NONE, 1 is CASCADE, 2 is RESTRICTED.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * What deleting a feature does to its associated features in a utility network.
 */
public enum CoreUtilityAssociationDeletionSemantics {
  NONE(0),
  CASCADE(1),
  RESTRICTED(2);

  private final int mValue;

  CoreUtilityAssociationDeletionSemantics(int value) {
    mValue = value;
  }

  /**
   * Scans the three constants in declaration order; a number outside 0 to 2, such as 3, throws
   * UnsupportedOperationException, so the result is never null.
   */
  public static CoreUtilityAssociationDeletionSemantics fromValue(int value) {
    CoreUtilityAssociationDeletionSemantics ret = null;
    for (CoreUtilityAssociationDeletionSemantics _enum : CoreUtilityAssociationDeletionSemantics.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationDeletionSemantics.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
