/*
 * Converts the codes 0 to 2 into the stop types STOP, WAYPOINT and RESTBREAK.
 */
package com.esri.arcgisruntime.internal.jni;

public enum StopType {  STOP(0),
  WAYPOINT(1),
  RESTBREAK(2);
  private final int mValue;
  StopType(int mValue) {
      this.mValue = mValue;
  }
  /**
   * fromValue(2) returns RESTBREAK; any code outside 0 to 2 throws UnsupportedOperationException.
   */
  public static StopType fromValue(int value) {
    StopType returnValue = null;
    for (StopType next : values()) {
      if (value == next.mValue) {
        returnValue = next;
        break;
      }
    }
    if (returnValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreStopType.values()");
    }
    return returnValue;
  }
  public int getValue() {
    return mValue;
  }
}
