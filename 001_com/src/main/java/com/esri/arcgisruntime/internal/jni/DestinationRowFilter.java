package com.esri.arcgisruntime.internal.jni;

/**
 * Which rows of a destination table are taken offline. Each constant carries the integer code used across the native boundary.
 */
public enum DestinationRowFilter {
  ALL(0),
  RELATEDONLY(1);

  private final int mValue;

  DestinationRowFilter(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static DestinationRowFilter fromValue(int value) {
    DestinationRowFilter ret = null;
    for (DestinationRowFilter x : DestinationRowFilter.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationTableRowFilter.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
