/*
 * Converts the scene symbol anchor positions TOP, BOTTOM, CENTER and ORIGIN to the codes 0 to 3,
 * and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SceneSymbolAnchorPosition {
  
  TOP(0),
  BOTTOM(1),
  CENTER(2),
  ORIGIN(3);
  
  private final int mValue;
  
  private SceneSymbolAnchorPosition(int value) {
    mValue = value;
  }
  
  /**
   * Returns the first constant with an equal code, so 2 gives CENTER; codes outside 0 to 3 throw
   * UnsupportedOperationException.
   */
  public static SceneSymbolAnchorPosition fromValue(int value) {
    SceneSymbolAnchorPosition result = null;
    for (SceneSymbolAnchorPosition en : SceneSymbolAnchorPosition.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreSceneSymbolAnchorPosition.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
