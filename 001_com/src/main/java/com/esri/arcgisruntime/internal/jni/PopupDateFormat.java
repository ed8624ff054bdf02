/*
 * Maps popup date formats to the integer codes 0 through 15, with UNKNOWN at -1, and converts in
 * both directions through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupDateFormat {
  
  DAYSHORTMONTHYEAR(0),
  LONGDATE(1),
  LONGMONTHDAYYEAR(2),
  LONGMONTHYEAR(3),
  SHORTDATE(4),
  SHORTDATELE(5),
  SHORTDATELELONGTIME(6),
  SHORTDATELELONGTIME24(7),
  SHORTDATELESHORTTIME(8),
  SHORTDATELESHORTTIME24(9),
  SHORTDATELONGTIME(10),
  SHORTDATELONGTIME24(11),
  SHORTDATESHORTTIME(12),
  SHORTDATESHORTTIME24(13),
  SHORTMONTHYEAR(14),
  YEAR(15),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private PopupDateFormat(int value) {
    mValue = value;
  }
  
  /**
   * Scans values() linearly and returns the first constant whose code equals value, so
   * fromValue(7) gives SHORTDATELELONGTIME24 and fromValue(-1) gives UNKNOWN.
   */
  public static PopupDateFormat fromValue(int value) {
    PopupDateFormat result = null;
    for (PopupDateFormat en : PopupDateFormat.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    // A code with no match, such as 16, throws UnsupportedOperationException instead of returning
    // null.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in PopupDateFormat.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
