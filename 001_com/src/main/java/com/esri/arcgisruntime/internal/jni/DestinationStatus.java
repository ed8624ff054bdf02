package com.esri.arcgisruntime.internal.jni;

/**
 * How far a tracked route is from its next destination. Each constant carries the integer code used across the native boundary.
 */
public enum DestinationStatus {
  NOTREACHED(0),
  APPROACHING(1),
  REACHED(2);

  private final int mValue;

  DestinationStatus(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static DestinationStatus fromValue(int value) {
    DestinationStatus ret = null;
    for (DestinationStatus x : DestinationStatus.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationStatus.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
