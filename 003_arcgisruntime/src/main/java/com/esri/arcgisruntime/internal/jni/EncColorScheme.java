/*
 * Day, dusk and night schemes coded 1 to 3; getValue and fromValue convert between constant and
 * code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncColorScheme {

  DAY(1),
  DUSK(2),
  NIGHT(3);


  private final int mValue;

  EncColorScheme(int value) {
    mValue = value;
  }

  public static EncColorScheme fromValue(int value) {
    EncColorScheme ret = null;
    for (EncColorScheme x : EncColorScheme.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Zero is not a code here, so fromValue(0) throws.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreENCColorScheme.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
