/*
 * Converts the scene view tiling schemes GEOGRAPHIC (0) and WEBMERCATOR (1) between constants and
 * integer codes.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SceneViewTilingScheme {
  
  GEOGRAPHIC(0),
  WEBMERCATOR(1);
  
  private final int mValue;
  
  private SceneViewTilingScheme(int value) {
    mValue = value;
  }
  
  /**
   * Matches value against both constants in a linear scan; any other value, such as -1, throws
   * UnsupportedOperationException because there is no fallback constant.
   */
  public static SceneViewTilingScheme fromValue(int value) {
    SceneViewTilingScheme result = null;
    for (SceneViewTilingScheme en : SceneViewTilingScheme.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreSceneViewTilingScheme.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
