package com.esri.arcgisruntime.internal.jni;

/**
 * How features are extruded in a scene. Each constant carries the integer code used across the native boundary.
 */
public enum ExtrusionMode {
  NONE(0),
  MINIMUM(1),
  MAXIMUM(2),
  BASEHEIGHT(3),
  ABSOLUTEHEIGHT(4);

  private final int mValue;

  ExtrusionMode(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static ExtrusionMode fromValue(int value) {
    ExtrusionMode ret = null;
    for (ExtrusionMode x : ExtrusionMode.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreExtrusionMode.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
