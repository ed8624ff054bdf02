/*
 * Two draw states, in progress as 0 and completed as 1, looked up from a code by fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DrawStatus {

  INPROGRESS(0),
  COMPLETED(1);


  private final int mValue;

  DrawStatus(int value) {
    mValue = value;
  }

  public static DrawStatus fromValue(int value) {
    DrawStatus ret = null;
    for (DrawStatus x : DrawStatus.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Any code but 0 or 1 throws UnsupportedOperationException.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawStatus.values()");
    return ret;
  }

}
