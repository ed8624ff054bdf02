/*
 * Converts the codes 0 to 2 into the tracking statuses ATSTART, ONROUTE and OFFROUTE.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TrackingStatus {  ATSTART(0),
  ONROUTE(1),
  OFFROUTE(2);
  private final int mValue;
  TrackingStatus(int mValue) {
      this.mValue = mValue;
  }
  /**
   * fromValue(1) returns ONROUTE; any code outside 0 to 2 throws UnsupportedOperationException.
   */
  public static TrackingStatus fromValue(int value) {
    TrackingStatus returnValue = null;
    for (TrackingStatus next : values()) {
      if (value == next.mValue) {
        returnValue = next;
        break;
      }
    }
    if (returnValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreTrackingStatus.values()");
    }
    return returnValue;
  }
}
