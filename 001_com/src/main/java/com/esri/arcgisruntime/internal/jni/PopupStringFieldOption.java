/*
 * Maps popup string field display options to the codes 0 to 2, plus UNKNOWN at -1, in both
 * directions.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupStringFieldOption {
  
  SINGLELINE(0),
  MULTILINE(1),
  RICHTEXT(2),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private PopupStringFieldOption(int value) {
    mValue = value;
  }
  
  /**
   * Returns the first constant with the same code, so 2 gives RICHTEXT; any code outside -1 to 2
   * throws UnsupportedOperationException.
   */
  public static PopupStringFieldOption fromValue(int value) {
    PopupStringFieldOption result = null;
    for (PopupStringFieldOption en : PopupStringFieldOption.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in PopupStringFieldOption.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
