/*
 * Ties four vertical alignments, baseline through top, to codes 0 to 3, converted via fromValue
 * and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum VerticalAlignment {
  BASELINE(0),
  BOTTOM(1),
  MIDDLE(2),
  TOP(3);

  private final int mValue;

  VerticalAlignment(int value) {
    mValue = value;
  }

  public static VerticalAlignment fromValue(int value) {
    VerticalAlignment ret = null;
    // Scans constants in declaration order and stops at the first match, so fromValue(2) yields
    // MIDDLE.
    for (VerticalAlignment _enum : VerticalAlignment.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreVerticalAlignment.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
