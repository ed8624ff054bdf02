/*
 * Point symbolization styles converted to and from integer codes by getValue and fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncPointSymbolizationType {

  /**
   * Declared out of code order: SIMPLIFIED is first but carries 2 and PAPERCHART carries 1, so
   * ordinals must not stand in for codes.
   */
  SIMPLIFIED(2),
  PAPERCHART(1);

  private final int mValue;

  EncPointSymbolizationType(int value) {
    mValue = value;
  }

  public static EncPointSymbolizationType fromValue(int value) {
    EncPointSymbolizationType ret = null;
    for (EncPointSymbolizationType x : EncPointSymbolizationType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Codes other than 1 and 2 throw.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreENCPointSymbolizationType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
