/*
 * Linear units keyed by sparse numeric codes, converted in both directions by fromValue and
 * getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LinearUnitCode {
  /**
   * Codes are not sequential (METERS is 9001, FEET is 9002, INCHES is 109008), so a constant's
   * ordinal and its code differ. Only the explicit values may be exchanged.
   */
  OTHER(0), CENTIMETERS(1033), FEET(9002), INCHES(109008), KILOMETERS(9036), METERS(
      9001), MILES(9093), MILLIMETERS(1025), NAUTICALMILES(9030), YARDS(9096);

  private final int mValue;

  private LinearUnitCode(int value) { mValue = value; }

  /**
   * Exact-match scan. For example, 9036 gives KILOMETERS, and 9000 throws
   * UnsupportedOperationException. OTHER (0) is returned only for code 0.
   */
  public static LinearUnitCode fromValue(int value) {
    LinearUnitCode match = null;
    for (LinearUnitCode instance : LinearUnitCode.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in LinearUnitId.values()");
    }
    return match;
  }

  public int getValue() {

    return mValue;
  }
}
