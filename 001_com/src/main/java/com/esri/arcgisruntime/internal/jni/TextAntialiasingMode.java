/*
 * Converts the codes 0 to 2 into the text antialiasing modes NONE, NORMAL and FORCE.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TextAntialiasingMode {NONE(0),
  NORMAL(1),
  FORCE(2);
  private final int mValue;
  TextAntialiasingMode(int mValue) {
      this.mValue = mValue;
  }
  /**
   * fromValue(2) returns FORCE; any code outside 0 to 2 throws UnsupportedOperationException.
   */
  public static TextAntialiasingMode fromValue(int value) {
    TextAntialiasingMode returnValue = null;
    for (TextAntialiasingMode next : values()) {
      if (value == next.mValue) {
        returnValue = next;
        break;
      }
    }
    if (returnValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreTextAntialiasingMode.values()");
    }
    return returnValue;
  }
}
