/*
 * Area symbolization styles coded 4 and 5, converted both ways by getValue and fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EncAreaSymbolizationType {

  /**
   * Codes start at 4, so ordinal and value differ: PLAIN has ordinal 0 but value 4.
   */
  PLAIN(4),
  SYMBOLIZED(5);

  private final int mValue;

  EncAreaSymbolizationType(int value) {
    mValue = value;
  }

  public static EncAreaSymbolizationType fromValue(int value) {
    EncAreaSymbolizationType ret = null;
    for (EncAreaSymbolizationType x : EncAreaSymbolizationType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Codes 0 to 3 and 6 upward throw.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreENCAreaSymbolizationType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }


}
