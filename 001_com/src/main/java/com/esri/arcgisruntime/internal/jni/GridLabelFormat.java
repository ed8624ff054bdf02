/*
 * Two-value label format enum with codes 0 and 1, converted in both directions by fromValue and
 * getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GridLabelFormat {
  DECIMALDEGREES(0), DEGREESMINUTESSECONDS(1);

  private final int mValue;

  private GridLabelFormat(int value) { mValue = value; }

  /**
   * Linear search over values(); fromValue(1) returns DEGREESMINUTESSECONDS. Any code other than 0
   * or 1, such as 2, throws UnsupportedOperationException rather than returning null.
   */
  public static GridLabelFormat fromValue(int value) {
    GridLabelFormat match = null;
    for (GridLabelFormat instance : GridLabelFormat.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreLatitudeLongitudeGridLabelFormat.values()");
    }
    return match;
  }

  public int getValue() {

    return mValue;
  }
}
