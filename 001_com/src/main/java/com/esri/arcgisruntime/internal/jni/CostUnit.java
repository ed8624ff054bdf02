package com.esri.arcgisruntime.internal.jni;

/**
 * Unit of a network cost attribute. Each constant carries the integer code used across the native boundary.
 */
public enum CostUnit {
  UNKNOWN(0),
  FEET(1),
  MILES(2),
  METERS(3),
  KILOMETERS(4),
  NAUTICALMILES(5),
  DECIMALDEGREES(6),
  MINUTES(7),
  HOURS(8);

  private final int mValue;

  CostUnit(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CostUnit fromValue(int value) {
    CostUnit ret = null;
    for (CostUnit x : CostUnit.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreAttributeUnit.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
