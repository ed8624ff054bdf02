/*
 * Converts renderer normalization types to and from their codes; NONE is 3 and comes after the
 * three normalizations at 0 to 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RendererNormalizationType {
  
  BYFIELD(0),
  BYLOG(1),
  BYPERCENTOFTOTAL(2),
  NONE(3);
  
  private final int mValue;
  
  private RendererNormalizationType(int value) {
    mValue = value;
  }
  
  /**
   * Looks up the constant by code in a linear scan, so fromValue(3) gives NONE; any value outside
   * 0 to 3 throws UnsupportedOperationException.
   */
  public static RendererNormalizationType fromValue(int value) {
    RendererNormalizationType result = null;
    for (RendererNormalizationType en : RendererNormalizationType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreRendererNormalizationType.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
