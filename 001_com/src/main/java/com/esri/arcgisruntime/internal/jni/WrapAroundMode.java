/*
 * Codes ENABLEDWHENSUPPORTED as 0 and DISABLED as 1, translating between constant and integer
 * through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum WrapAroundMode {
  ENABLEDWHENSUPPORTED(0),
  DISABLED(1);

  private final int mValue;

  WrapAroundMode(int value) {
    mValue = value;
  }

  public static WrapAroundMode fromValue(int value) {
    WrapAroundMode ret = null;
    for (WrapAroundMode _enum : WrapAroundMode.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // ret stays null only when nothing matched, so an input like -1 throws.
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreWrapAroundMode.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
