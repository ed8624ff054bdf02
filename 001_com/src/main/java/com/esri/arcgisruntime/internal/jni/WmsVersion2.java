/*
 * Lists three WMS versions whose codes match the digits in their names; fromValue maps a code back
 * to its constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum WmsVersion2 {
  V110(110),
  V111(111),
  V130(130);

  private final int mValue;

  WmsVersion2(int value) {
    mValue = value;
  }

  public static WmsVersion2 fromValue(int value) {
    WmsVersion2 ret = null;
    for (WmsVersion2 _enum : WmsVersion2.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // Codes like 120 or 0 match no version and throw.
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreWMSVersion.values()");
    }
    return ret;
  }

}
