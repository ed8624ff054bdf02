/*
 * Behaviours for tiles that have no data, with codes -1 to 2, converted in both directions by
 * fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NoDataTileBehavior {
  UPSAMPLE(0), BLANK(1), SHOW(2), UNKNOWN(-1);

  private final int mValue;

  private NoDataTileBehavior(int value) { mValue = value; }

  /**
   * For example, 1 gives BLANK and -1 gives UNKNOWN. Any other code throws
   * UnsupportedOperationException rather than being treated as UNKNOWN.
   */
  public static NoDataTileBehavior fromValue(int value) {
    NoDataTileBehavior match = null;
    for (NoDataTileBehavior instance : NoDataTileBehavior.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreNoDataTileBehavior.values()");
    }
    return match;
  }

  public int getValue() {

    return mValue;
  }
}
