package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of a network analysis barrier. Each constant carries the integer code used across the native boundary.
 */
public enum BarrierType2 {
  RESTRICTION(0),
  COSTADJUSTMENT(1);

  private final int mValue;

  BarrierType2(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static BarrierType2 fromValue(int value) {
    BarrierType2 ret = null;
    for (BarrierType2 x : BarrierType2.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreBarrierType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
