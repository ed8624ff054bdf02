/*
 * Maps the integer object types that native code reports for symbol layers to constants, which
 * CoreSymbolLayer.createFromHandle switches on to choose a wrapper class.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Object type of a native symbol layer; picks the wrapper for a handle.
 */
public enum CoreSymbolLayerType {
  SYMBOLLAYER(0),
  SOLIDFILLSYMBOLLAYER(1),
  SOLIDSTROKESYMBOLLAYER(2),
  HATCHFILLSYMBOLLAYER(3),
  PICTUREFILLSYMBOLLAYER(4),
  PICTUREMARKERSYMBOLLAYER(5),
  VECTORMARKERSYMBOLLAYER(6);

  private final int mValue;

  CoreSymbolLayerType(int value) {
    mValue = value;
  }

  /**
   * Scans all seven constants; a value outside 0 to 6, such as 7, throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CoreSymbolLayerType fromValue(int value) {
    CoreSymbolLayerType ret = null;
    for (CoreSymbolLayerType _enum : CoreSymbolLayerType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolLayerType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
