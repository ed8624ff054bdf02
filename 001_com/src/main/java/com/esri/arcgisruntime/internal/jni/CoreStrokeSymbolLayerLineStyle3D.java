/*
 * Maps the 3D line styles of a stroke symbol layer to the integer codes used with native code, and
 * maps codes back.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * How a stroke symbol layer draws its line in 3D.
 */
public enum CoreStrokeSymbolLayerLineStyle3D {
  NONE(0),
  TUBE(1),
  STRIP(2);

  private final int mValue;

  CoreStrokeSymbolLayerLineStyle3D(int value) {
    mValue = value;
  }

  public static CoreStrokeSymbolLayerLineStyle3D fromValue(int value) {
    CoreStrokeSymbolLayerLineStyle3D ret = null;
    for (CoreStrokeSymbolLayerLineStyle3D _enum : CoreStrokeSymbolLayerLineStyle3D.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // Any code outside 0 to 2, such as 5, throws UnsupportedOperationException naming the value
    // rather than returning null.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerLineStyle3D.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
