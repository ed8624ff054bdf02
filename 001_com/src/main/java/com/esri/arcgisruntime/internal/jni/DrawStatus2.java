/*
 * Maps the integer codes 0 and 1 to the two draw states, in progress and completed, and turns a
 * code back into its constant through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DrawStatus2 {
  INPROGRESS(0), COMPLETED(1);

  private final int mValue;

  private DrawStatus2(int value) {
    this.mValue = value;
  }

  /**
   * Scans values() in order, so an unmatched code such as 2 throws UnsupportedOperationException
   * rather than returning null.
   */
  public static DrawStatus2 fromValue(int value) {
    DrawStatus2 status = null;
    for (DrawStatus2 drawStatus2 : DrawStatus2.values()) {
      if (value == drawStatus2.mValue) {
        status = drawStatus2;
        break;
      }
    }
    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreDrawStatus.values()");
    }
    return status;
  }
}
