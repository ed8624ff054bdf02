package com.esri.arcgisruntime.internal.jni;

/**
 * Defines how to display the sky and atmosphere.
 */
public enum AtmosphereMode {
  /**
   * Don't display a sky or atmosphere.
   */
  NONE(0),
  /**
   * Only a background sky at the horizon is displayed.
   */
  HORIZONONLY(1),
  /**
   * A realistic atmosphere is displayed.
   */
  REALISTIC(2);

  private final int mValue;

  AtmosphereMode(int value) {
    mValue = value;
  }

  /**
   * Codes 0 to 2 map to constants; any other code returns null, so callers should null-check the
   * result.
   */
  public static AtmosphereMode fromValue(int value) {
    AtmosphereMode enumValue = null;

    for (AtmosphereMode atmosphereMode : AtmosphereMode.values()) {
      if (value == atmosphereMode.mValue) {
        enumValue = atmosphereMode;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
