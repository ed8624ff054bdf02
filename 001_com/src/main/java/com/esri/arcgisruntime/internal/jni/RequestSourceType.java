/*
 * Decodes the source of a request from its integer code, from OTHER at 0 through MODELSYMBOL at 4.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RequestSourceType {
  
  OTHER(0),
  PICTUREMARKERSYMBOL(1),
  UNKNOWNLAYER(2),
  PICTUREFILLSYMBOL(3),
  MODELSYMBOL(4);
  
  private final int mValue;
  
  private RequestSourceType(int value) {
    mValue = value;
  }
  
  /**
   * fromValue(4) scans to MODELSYMBOL; negative codes and codes above 4 have no constant and throw
   * UnsupportedOperationException.
   */
  public static RequestSourceType fromValue(int value) {
    RequestSourceType result = null;
    for (RequestSourceType en : RequestSourceType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in RequestSourceType.values()");
    }
    return result;
  }
}
