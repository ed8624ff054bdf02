/*
 * Maps each auto-pan mode to an integer code from 0 to 3; getValue encodes a mode and fromValue
 * decodes a code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum AutoPanMode {
  OFF(0), RECENTER(1), NAVIGATION(2), COMPASSNAVIGATION(3);

  private final int mValue;

  private AutoPanMode(int value) { mValue = value; }

  public int getValue() {
    return mValue;
  }

  /**
   * Scans values() in declaration order and stops at the first equal code. An unknown code such as
   * 4 throws UnsupportedOperationException, so callers never receive null.
   */
  public static AutoPanMode fromValue(int value) {
    AutoPanMode match = null;
    for (AutoPanMode instance : AutoPanMode.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDisplayAutoPanMode.values()");
    }
    return match;
  }
}
