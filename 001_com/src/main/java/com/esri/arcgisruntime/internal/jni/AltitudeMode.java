package com.esri.arcgisruntime.internal.jni;

/**
 * How a KML geometry, overlay or viewpoint places its altitude. Each constant carries the integer code used across the native boundary.
 */
public enum AltitudeMode {
  CLAMPTOGROUND(0),
  RELATIVETOGROUND(1),
  ABSOLUTE(2),
  CLAMPTOSEAFLOOR(3),
  RELATIVETOSEAFLOOR(4);

  private final int mValue;

  AltitudeMode(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static AltitudeMode fromValue(int value) {
    AltitudeMode ret = null;
    for (AltitudeMode x : AltitudeMode.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLAltitudeMode.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
