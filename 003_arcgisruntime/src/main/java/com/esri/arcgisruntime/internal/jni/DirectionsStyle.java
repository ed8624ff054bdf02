/*
 * Three direction styles coded 0, 1 and 2; getValue gives a code and fromValue returns its
 * constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DirectionsStyle {

  DESKTOP(0),
  NAVIGATION(1),
  CAMPUS(2);

  private final int mValue;

  DirectionsStyle(int value) {
    mValue = value;
  }

  public static DirectionsStyle fromValue(int value) {
    DirectionsStyle ret = null;
    for (DirectionsStyle x : DirectionsStyle.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Any other code, such as 3, throws UnsupportedOperationException.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionsStyle.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }


}
