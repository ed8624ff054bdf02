/*
 * Decodes the kind of relationship constraint violation from an integer: 0 is none, 1 is
 * cardinality and 2 is orphaned.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RelationshipConstraintViolationType {
  
  NONE(0),
  CARDINALITY(1),
  ORPHANED(2);
  
  private final int mValue;
  
  private RelationshipConstraintViolationType(int value) {
    mValue = value;
  }
  
  /**
   * Walks values() until a code matches; because there is no UNKNOWN constant, -1 or 3 throws
   * UnsupportedOperationException instead of returning null.
   */
  public static RelationshipConstraintViolationType fromValue(int value) {
    RelationshipConstraintViolationType result = null;
    for (RelationshipConstraintViolationType en : RelationshipConstraintViolationType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreRelationshipConstraintViolationType.values()");
    }
    return result;
  }
}
