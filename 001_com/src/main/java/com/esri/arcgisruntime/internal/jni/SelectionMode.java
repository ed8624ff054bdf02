/*
 * Maps each selection mode to an integer code and back; fromValue finds the constant by scanning
 * values() in declaration order.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * How a feature selection combines with the current selection.
 */
public enum SelectionMode {
  ADD(0),
  NEW(1),
  SUBTRACT(2);

  private final int mValue;

  SelectionMode(int value) {
    mValue = value;
  }

  public static SelectionMode fromValue(int value) {
    SelectionMode ret = null;
    for (SelectionMode _enum : SelectionMode.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // An unmatched code throws instead of returning null, so fromValue(3) fails while fromValue(2)
    // gives SUBTRACT.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in SelectionMode.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
