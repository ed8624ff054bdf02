/*
 * Decodes a scene location's visibility code, from VISIBLE at 0 through NOTONSCREEN at 4, through
 * fromValue only.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SceneLocationVisibility {
  
  VISIBLE(0),
  HIDDENBYBASESURFACE(1),
  HIDDENBYEARTH(2),
  HIDDENBYELEVATION(3),
  NOTONSCREEN(4);
  
  private final int mValue;
  
  private SceneLocationVisibility(int value) {
    mValue = value;
  }
  
  /**
   * Walks values() in order, so 3 maps to HIDDENBYELEVATION; any code without a constant, such as
   * -1 or 5, throws UnsupportedOperationException.
   */
  public static SceneLocationVisibility fromValue(int value) {
    SceneLocationVisibility result = null;
    for (SceneLocationVisibility en : SceneLocationVisibility.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneLocationVisibility.values()");
    }
    return result;
  }
}
