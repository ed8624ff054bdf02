/*
 * Maps U-turn policy choices to integer codes 0 through 3, with fromValue decoding a code and
 * getValue encoding one.
 */
package com.esri.arcgisruntime.internal.jni;

public enum UTurnPolicy2 {
  NOTALLOWED(0),
  ALLOWEDATDEADENDS(1),
  ALLOWEDATINTERSECTIONS(2),
  ALLOWEDATDEADENDSANDINTERSECTIONS(3);

  private final int mValue;

  UTurnPolicy2(int value) {
    mValue = value;
  }

  public static UTurnPolicy2 fromValue(int value) {
    UTurnPolicy2 ret = null;
    // Linear scan over values(); fromValue(2) returns ALLOWEDATINTERSECTIONS, while 7 matches
    // nothing and throws.
    for (UTurnPolicy2 _enum : UTurnPolicy2.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreUTurnPolicy.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
