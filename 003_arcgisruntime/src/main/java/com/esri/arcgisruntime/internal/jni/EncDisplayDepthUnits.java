/*
 * Depth units coded 1 for meters, 2 for feet and 3 for fathoms, converted both ways by getValue
 * and fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncDisplayDepthUnits {

  METERS(1),
  FEET(2),
  FATHOMS(3);

  private final int mValue;

  EncDisplayDepthUnits(int value) {
    mValue = value;
  }

  public static EncDisplayDepthUnits fromValue(int value) {
    EncDisplayDepthUnits ret = null;
    for (EncDisplayDepthUnits x : EncDisplayDepthUnits.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // A code of 0 or above 3 has no constant and throws.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreENCDisplayDepthUnits.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }


}
