/*
 * Decodes renderer kind codes 0 to 5, plus UNKNOWN at -1, into constants through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RendererType {
  
  CLASSBREAKSRENDERER(0),
  DICTIONARYRENDERER(1),
  SIMPLERENDERER(2),
  UNIQUEVALUERENDERER(3),
  UNSUPPORTEDRENDERER(4),
  HEATMAPRENDERER(5),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private RendererType(int value) {
    mValue = value;
  }
  
  /**
   * Iterates values() for a match, so 5 yields HEATMAPRENDERER; a code with no match, such as 6,
   * throws UnsupportedOperationException instead of mapping to UNKNOWN.
   */
  public static RendererType fromValue(int value) {
    RendererType result = null;
    for (RendererType en : RendererType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererType.values()");
    }
    return result;
  }
}
