/*
 * Pairs the access levels PUBLIC, PROTECTED and PRIVATE with the codes 0, 1 and 2.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Access level of a branch version of a service geodatabase.
 */
public enum CoreVersionAccess {
  PUBLIC(0),
  PROTECTED(1),
  PRIVATE(2);

  private final int mValue;

  CoreVersionAccess(int value) {
    mValue = value;
  }

  /**
   * fromValue(2) returns PRIVATE. Any code outside 0 to 2 finds no match and throws
   * UnsupportedOperationException rather than returning null.
   */
  public static CoreVersionAccess fromValue(int value) {
    CoreVersionAccess ret = null;
    for (CoreVersionAccess _enum : CoreVersionAccess.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreVersionAccess.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
