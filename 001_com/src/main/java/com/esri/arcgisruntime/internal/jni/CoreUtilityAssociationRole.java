/*
 * Maps native association-role numbers to constants: 0 is NONE, 1 is CONTAINER, 2 is STRUCTURE.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The association role of an asset type in a utility network.
 */
public enum CoreUtilityAssociationRole {
  NONE(0),
  CONTAINER(1),
  STRUCTURE(2);

  private final int mValue;

  CoreUtilityAssociationRole(int value) {
    mValue = value;
  }

  /**
   * Any other number throws UnsupportedOperationException; for example, fromValue(2) returns
   * STRUCTURE, and STRUCTURE.getValue() gives 2 back.
   */
  public static CoreUtilityAssociationRole fromValue(int value) {
    CoreUtilityAssociationRole ret = null;
    for (CoreUtilityAssociationRole _enum : CoreUtilityAssociationRole.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationRole.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
