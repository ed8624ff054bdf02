/*
 * Maps codes 1 to 3 to meters, feet and fathoms for depth display, and getValue and fromValue
 * convert in each direction.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncDisplayDepthUnits {
  METERS(1), FEET(2), FATHOMS(3);

  private final int mValue;

  private EncDisplayDepthUnits(int value) {
    this.mValue = value;
  }

  /**
   * Returns the stored code, so 3 for FATHOMS.
   */
  public int getValue() {
    return mValue;
  }

  /**
   * Scans values() in order; 0 or any code above 3 throws UnsupportedOperationException.
   */
  public static EncDisplayDepthUnits fromValue(int value) {
    EncDisplayDepthUnits status = null;
    for (EncDisplayDepthUnits encDisplayDepthUnits : EncDisplayDepthUnits.values()) {
      if (value == encDisplayDepthUnits.mValue) {
        status = encDisplayDepthUnits;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreENCDisplayDepthUnits.values()");
    }
    return status;
  }
}
