/*
 * Maps codes 1 to 3 to the day, dusk and night color schemes, and converts in both directions with
 * fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncColorScheme {
  DAY(1), DUSK(2), NIGHT(3);

  private final int mValue;

  private EncColorScheme(int value) {
    this.mValue = value;
  }

  /**
   * Codes begin at 1, so 0 is rejected with UnsupportedOperationException, as is 4.
   */
  public static EncColorScheme fromValue(int value) {
    EncColorScheme status = null;
    for (EncColorScheme encColorScheme : EncColorScheme.values()) {
      if (value == encColorScheme.mValue) {
        status = encColorScheme;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreENCColorScheme.values()");
    }
    return status;
  }

  /**
   * Gives the stored code, so 2 for DUSK.
   */
  public int getValue() {
    return mValue;
  }
}
