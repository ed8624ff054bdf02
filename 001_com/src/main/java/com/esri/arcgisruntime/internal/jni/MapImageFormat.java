/*
 * Map image formats with codes -1 to 9, converted in both directions by fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MapImageFormat {
  DEFAULT(0), PNG(1), PNG8(2), PNG24(3), PNG32(4), JPG(5), JPGPNG(6), BMP(7), GIF(8), TIFF(9), UNKNOWN(-1);

  private final int mValue;

  private MapImageFormat(int value) { mValue = value; }

  /**
   * Scans values() by code. For example, 4 gives PNG32 and 0 gives DEFAULT. A code such as 10
   * throws UnsupportedOperationException rather than returning UNKNOWN.
   */
  public static MapImageFormat fromValue(int value) {
    MapImageFormat match = null;
    for (MapImageFormat instance : MapImageFormat.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMapServiceImageFormat.values()");
    }
    return match;
  }

  /**
   * Returns the code that fromValue accepts for this same constant.
   */
  public int getValue() {

    return mValue;
  }
}
