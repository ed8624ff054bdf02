/*
 * Maps the route shape options NONE, STRAIGHTLINE and TRUESHAPEWITHMEASURES to the codes 0, 1 and
 * 2, and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RouteShapeType2 {
  
  NONE(0),
  STRAIGHTLINE(1),
  TRUESHAPEWITHMEASURES(2);
  
  private final int mValue;
  
  private RouteShapeType2(int value) {
    mValue = value;
  }
  
  /**
   * fromValue(1) returns STRAIGHTLINE after a linear scan; codes outside 0 to 2 throw
   * UnsupportedOperationException instead of yielding NONE.
   */
  public static RouteShapeType2 fromValue(int value) {
    RouteShapeType2 result = null;
    for (RouteShapeType2 en : RouteShapeType2.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in RouteShapeType2.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
