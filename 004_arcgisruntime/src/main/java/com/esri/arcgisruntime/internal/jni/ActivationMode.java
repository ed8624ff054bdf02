package com.esri.arcgisruntime.internal.jni;

/**
 * Specifies values for activation modes.
 */
public enum ActivationMode {
  /**
   * Activation is enabled when supported.
   */
  ENABLEDWHENSUPPORTED(0),
  /**
   * Activation is disabled.
   */
  DISABLED(1);

  private final int mValue;

  ActivationMode(int value) {
    mValue = value;
  }

  /**
   * Only 0 and 1 map to constants; everything else returns null, so check before dereferencing.
   */
  public static ActivationMode fromValue(int value) {
    ActivationMode enumValue = null;

    for (ActivationMode activationMode : ActivationMode.values()) {
      if (value == activationMode.mValue) {
        enumValue = activationMode;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
