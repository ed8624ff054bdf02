package com.esri.arcgisruntime.internal.jni;

/**
 * Imagery style of a Bing Maps layer. Each constant carries the integer code used across the native boundary.
 */
public enum BingMapsStyle {
  AERIAL(0),
  HYBRID(1),
  ROAD(2);

  private final int mValue;

  BingMapsStyle(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static BingMapsStyle fromValue(int value) {
    BingMapsStyle ret = null;
    for (BingMapsStyle x : BingMapsStyle.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreBingMapsLayerStyle.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
