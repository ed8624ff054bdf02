/*
 * Converts between vertical text alignment constants and the integer codes 0 to 3 through
 * fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Specifies values for vertical text alignment.
 */
public enum TextVerticalAlignment {
  BASELINE(0),
  BOTTOM(1),
  MIDDLE(2),
  TOP(3);

  private final int mValue;

  TextVerticalAlignment(int value) {
    mValue = value;
  }

  /**
   * Returns the constant whose code matches, so 2 gives MIDDLE; codes outside 0 to 3 yield null
   * rather than an exception.
   */
  public static TextVerticalAlignment fromValue(int value) {
    TextVerticalAlignment enumValue = null;

    for (TextVerticalAlignment textVerticalAlignment : TextVerticalAlignment.values()) {
      if (value == textVerticalAlignment.mValue) {
        enumValue = textVerticalAlignment;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
