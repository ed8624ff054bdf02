/*
 * Maps the space effects a scene view can show to the integer codes used with native code, and
 * maps codes back.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * What a scene view shows in space beyond the atmosphere.
 */
public enum CoreSpaceEffect {
  TRANSPARENT(0),
  STARS(1);

  private final int mValue;

  CoreSpaceEffect(int value) {
    mValue = value;
  }

  public static CoreSpaceEffect fromValue(int value) {
    CoreSpaceEffect ret = null;
    for (CoreSpaceEffect _enum : CoreSpaceEffect.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // A code with no constant, such as 2, throws UnsupportedOperationException rather than
    // returning null.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSpaceEffect.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
