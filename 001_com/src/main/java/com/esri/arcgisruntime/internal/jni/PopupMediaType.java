/*
 * Codes popup media kinds: an image at 0, four chart kinds at 1 to 4, and UNKNOWN at -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupMediaType {
  
  IMAGE(0),
  BARCHART(1),
  COLUMNCHART(2),
  LINECHART(3),
  PIECHART(4),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private PopupMediaType(int value) {
    mValue = value;
  }
  
  /**
   * Finds the constant by a linear scan, so fromValue(3) returns LINECHART; a code with no match,
   * such as 5, throws UnsupportedOperationException.
   */
  public static PopupMediaType fromValue(int value) {
    PopupMediaType result = null;
    for (PopupMediaType en : PopupMediaType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in PopupMediaType.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
