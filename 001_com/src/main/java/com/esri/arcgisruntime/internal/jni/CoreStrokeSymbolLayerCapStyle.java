/*
 * Maps stroke cap styles to the integer codes used with native code, and back; each constant keeps
 * its code in a final field.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * How the ends of a stroke symbol layer are drawn.
 */
public enum CoreStrokeSymbolLayerCapStyle {
  BUTT(0),
  ROUND(1),
  SQUARE(2);

  private final int mValue;

  CoreStrokeSymbolLayerCapStyle(int value) {
    mValue = value;
  }

  public static CoreStrokeSymbolLayerCapStyle fromValue(int value) {
    CoreStrokeSymbolLayerCapStyle ret = null;
    for (CoreStrokeSymbolLayerCapStyle _enum : CoreStrokeSymbolLayerCapStyle.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // A code with no constant, such as 3, throws UnsupportedOperationException naming the value
    // instead of returning null.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerCapStyle.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
