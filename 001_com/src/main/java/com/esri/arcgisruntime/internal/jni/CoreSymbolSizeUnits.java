/*
 * Maps native size-unit numbers to constants: 0 is DIPS and 1 is METERS.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Units of the size of a multilayer symbol.
 */
public enum CoreSymbolSizeUnits {
  DIPS(0),
  METERS(1);

  private final int mValue;

  CoreSymbolSizeUnits(int value) {
    mValue = value;
  }

  /**
   * Any other number, such as 2, throws UnsupportedOperationException, so callers never receive
   * null.
   */
  public static CoreSymbolSizeUnits fromValue(int value) {
    CoreSymbolSizeUnits ret = null;
    for (CoreSymbolSizeUnits _enum : CoreSymbolSizeUnits.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolSizeUnits.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
