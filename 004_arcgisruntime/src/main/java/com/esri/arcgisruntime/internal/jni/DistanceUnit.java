package com.esri.arcgisruntime.internal.jni;

/**
 * Encapsulates the units of measure for a distance.
 */
public enum DistanceUnit {
  /**
   * Kilometers or meters.
   */
  KILOMETERSMETERS(0),
  /**
   * Meters.
   */
  METERS(1);

  private final int mValue;

  DistanceUnit(int value) {
    mValue = value;
  }

  /**
   * Linear search over the constants; returns null, not an exception, when no constant has the
   * given code.
   */
  public static DistanceUnit fromValue(int value) {
    DistanceUnit enumValue = null;

    for (DistanceUnit distanceUnit : DistanceUnit.values()) {
      if (value == distanceUnit.mValue) {
        enumValue = distanceUnit;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
