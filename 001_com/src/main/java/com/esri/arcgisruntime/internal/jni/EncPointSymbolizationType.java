/*
 * Maps codes 1 and 2 to paper-chart or simplified point styling, and converts in both directions
 * with fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncPointSymbolizationType {
  /**
   * Declared order differs from code order, so SIMPLIFIED has ordinal 0 but code 2; convert with
   * the code, not ordinal().
   */
  SIMPLIFIED(2), PAPERCHART(1);

  private final int mValue;

  private EncPointSymbolizationType(int value) {
    this.mValue = value;
  }

  /**
   * Matching is by code, so 1 gives PAPERCHART; any other code besides 2 throws
   * UnsupportedOperationException.
   */
  public static EncPointSymbolizationType fromValue(int value) {
    EncPointSymbolizationType status = null;
    for (EncPointSymbolizationType encPointSymbolizationType : EncPointSymbolizationType.values()) {
      if (value == encPointSymbolizationType.mValue) {
        status = encPointSymbolizationType;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreENCPointSymbolizationType.values()");
    }
    return status;
  }

  public int getValue() {
    return mValue;
  }
}
