/*
 * Decodes segment type codes: LINESEGMENT is 1, UNKNOWN is -1, and no constant has the code 0.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SegmentType {
  
  LINESEGMENT(1),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private SegmentType(int value) {
    mValue = value;
  }
  
  /**
   * fromValue(0) or fromValue(2) matches no constant and throws UnsupportedOperationException.
   */
  public static SegmentType fromValue(int value) {
    SegmentType result = null;
    for (SegmentType en : SegmentType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSegmentType.values()");
    }
    return result;
  }
}
