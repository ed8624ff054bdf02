/*
 * Maps angular units to integer codes and back: getValue gives a constant's code, and fromValue
 * finds the constant with a given code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum AngularUnit {

  OTHER(0),
  DEGREES(9102),
  GRADS(9105),
  MINUTES(9103),
  RADIANS(9101),
  SECONDS(9104);

  private final int mValue;

  AngularUnit(int value) {
    mValue = value;
  }

  public static AngularUnit fromValue(int value) {
    AngularUnit ret = null;
    for (AngularUnit x : AngularUnit.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // A code with no matching constant, such as 9100, throws rather than returning null.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreAngularUnitId.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
