/*
 * Converts between popup expression return types and their codes, with STRING at 0 and NUMBER at
 * 1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupExpressionReturnType {
  
  STRING(0),
  NUMBER(1);
  
  private final int mValue;
  
  private PopupExpressionReturnType(int value) {
    mValue = value;
  }
  
  /**
   * Scans values() for a matching code; any other value, such as 2 or -1, throws
   * UnsupportedOperationException because there is no UNKNOWN constant.
   */
  public static PopupExpressionReturnType fromValue(int value) {
    PopupExpressionReturnType result = null;
    for (PopupExpressionReturnType en : PopupExpressionReturnType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in PopupExpressionReturnType.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
