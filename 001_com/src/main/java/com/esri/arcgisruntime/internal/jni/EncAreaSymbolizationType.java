/*
 * Maps integer codes 4 and 5 to plain or symbolized area styling, and converts in both directions
 * through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncAreaSymbolizationType {
  PLAIN(4), SYMBOLIZED(5);

  private final int mValue;

  private EncAreaSymbolizationType(int value) {
    this.mValue = value;
  }

  /**
   * Codes start at 4, so ordinal() does not equal the code; inputs 0 through 3 throw
   * UnsupportedOperationException.
   */
  public static EncAreaSymbolizationType fromValue(int value) {
    EncAreaSymbolizationType status = null;
    for (EncAreaSymbolizationType encAreaSymbolizationType : EncAreaSymbolizationType.values()) {
      if (value == encAreaSymbolizationType.mValue) {
        status = encAreaSymbolizationType;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreENCAreaSymbolizationType.values()");
    }
    return status;
  }

  /**
   * Returns the stored code, so 5 for SYMBOLIZED, and fromValue(getValue()) gives back the same
   * constant.
   */
  public int getValue() {
    return mValue;
  }
}
