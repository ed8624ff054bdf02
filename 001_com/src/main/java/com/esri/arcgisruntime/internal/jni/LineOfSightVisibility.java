/*
 * Target visibility results with codes 0 to 2; fromValue decodes a code into a constant, and no
 * encoder is defined.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LineOfSightVisibility {
  VISIBLE(0), OBSTRUCTED(1), UNKNOWN(2);

  private final int mValue;

  private LineOfSightVisibility(int value) { mValue = value; }

  /**
   * Linear search over values(). For example, 1 gives OBSTRUCTED. An out-of-range code throws
   * UnsupportedOperationException, so UNKNOWN (2) is never returned as a fallback for bad input.
   */
  public static LineOfSightVisibility fromValue(int value) {
    LineOfSightVisibility match = null;
    for (LineOfSightVisibility instance : LineOfSightVisibility.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLineOfSightTargetVisibility.values()");
    }
    return match;
  }

}
