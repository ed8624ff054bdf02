package com.esri.arcgisruntime.internal.jni;

/**
 * How a feature layer renders its features. Each constant carries the integer code used across the native boundary.
 */
public enum FeatureRenderingMode {
  AUTOMATIC(0),
  STATIC(1),
  DYNAMIC(2);

  private final int mValue;

  FeatureRenderingMode(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static FeatureRenderingMode fromValue(int value) {
    FeatureRenderingMode ret = null;
    for (FeatureRenderingMode x : FeatureRenderingMode.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRenderingMode.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
