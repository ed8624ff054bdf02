/*
 * Converts between the two unit systems and their integer codes through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Units system can be either imperial or metric.
 */
public enum UnitSystem {
  IMPERIAL(0),
  METRIC(1);

  private final int mValue;

  UnitSystem(int value) {
    mValue = value;
  }

  /**
   * Codes other than 0 and 1 return null rather than throwing.
   */
  public static UnitSystem fromValue(int value) {
    UnitSystem enumValue = null;

    for (UnitSystem unitSystem : UnitSystem.values()) {
      if (value == unitSystem.mValue) {
        enumValue = unitSystem;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
