/*
 * Pairs the imperial and metric unit systems with codes 0 and 1, converting both ways via
 * fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum UnitSystem2 {
  IMPERIAL(0),
  METRIC(1);

  private final int mValue;

  UnitSystem2(int value) {
    mValue = value;
  }

  public static UnitSystem2 fromValue(int value) {
    UnitSystem2 ret = null;
    for (UnitSystem2 _enum : UnitSystem2.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // Any code other than 0 or 1, such as 2, fails here.
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreUnitSystem.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
