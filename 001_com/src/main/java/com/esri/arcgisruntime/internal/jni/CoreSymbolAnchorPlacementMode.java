/*
 * Maps anchor placement modes to the integer codes used with native code, and maps codes back to
 * constants.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * How the anchor of a vector marker symbol element is placed.
 */
public enum CoreSymbolAnchorPlacementMode {
  RELATIVE(0),
  ABSOLUTE(1);

  private final int mValue;

  CoreSymbolAnchorPlacementMode(int value) {
    mValue = value;
  }

  public static CoreSymbolAnchorPlacementMode fromValue(int value) {
    CoreSymbolAnchorPlacementMode ret = null;
    for (CoreSymbolAnchorPlacementMode _enum : CoreSymbolAnchorPlacementMode.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // A code with no constant, such as 2, throws UnsupportedOperationException naming the value
    // instead of returning null.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAnchorPlacementMode.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
