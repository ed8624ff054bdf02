/*
 * Converts the codes -1 to 2 into time relation constants, with UNKNOWN at -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TimeRelation {  UNKNOWN(-1),
  OVERLAPS(0),
  AFTERSTARTOVERLAPSEND(1),
  OVERLAPSSTARTWITHINEND(2);
  private final int mValue;
  TimeRelation(int mValue) {
      this.mValue = mValue;
  }
  /**
   * fromValue(0) returns OVERLAPS; codes outside -1 to 2 throw UnsupportedOperationException.
   */
  public static TimeRelation fromValue(int value) {
    TimeRelation returnValue = null;
    for (TimeRelation next : values()) {
      if (value == next.mValue) {
        returnValue = next;
        break;
      }
    }
    if (returnValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeRelation.values()");
    }
    return returnValue;
  }
}
