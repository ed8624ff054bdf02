/*
 * Decodes relationship cardinality codes into constants through fromValue: MANYTOMANY at 0 to
 * ONETOONE at 2, with UNKNOWN at -1. This enum has no getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RelationshipCardinality {
  
  MANYTOMANY(0),
  ONETOMANY(1),
  ONETOONE(2),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private RelationshipCardinality(int value) {
    mValue = value;
  }
  
  /**
   * fromValue(1) scans to ONETOMANY; a code with no constant, such as 3, throws
   * UnsupportedOperationException.
   */
  public static RelationshipCardinality fromValue(int value) {
    RelationshipCardinality result = null;
    for (RelationshipCardinality en : RelationshipCardinality.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRelationshipCardinality.values()");
    }
    return result;
  }
}
