/*
 * Location source kinds: LOCATION 0, NMEALOCATION 1 and UNKNOWN -1, decoded by fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocationType {
  LOCATION(0), NMEALOCATION(1), UNKNOWN(-1);

  private final int mValue;

  private LocationType(int value) { mValue = value; }

  /**
   * Returns the first constant with an equal code. For example, 1 gives NMEALOCATION, and 2 throws
   * UnsupportedOperationException.
   */
  public static LocationType fromValue(int value) {
    LocationType match = null;
    for (LocationType instance : LocationType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationType.values()");
    }
    return match;
  }
}
