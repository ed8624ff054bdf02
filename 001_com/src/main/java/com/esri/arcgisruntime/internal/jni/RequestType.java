/*
 * Decodes request type codes 0 to 7, and -1 as UNKNOWN, into constants through fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RequestType {
  
  LOADREQUEST(0),
  TILEREQUEST(1),
  IMAGEREQUEST(2),
  JOBREQUEST(3),
  FILEREQUEST(4),
  SCENEREQUEST(5),
  SERVICEREQUEST(6),
  RASTERREQUEST(7),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private RequestType(int value) {
    mValue = value;
  }
  
  /**
   * Returns the first constant whose code equals value, so 1 gives TILEREQUEST; 8 matches nothing
   * and throws UnsupportedOperationException.
   */
  public static RequestType fromValue(int value) {
    RequestType result = null;
    for (RequestType en : RequestType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestType.values()");
    }
    return result;
  }
}
