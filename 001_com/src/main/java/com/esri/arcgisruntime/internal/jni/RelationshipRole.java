/*
 * Decodes a relationship role code into its constant: DESTINATION is 0, ORIGIN is 1 and UNKNOWN is
 * -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RelationshipRole {
  
  DESTINATION(0),
  ORIGIN(1),
  UNKNOWN(-1);
  
  private final int mValue;
  
  private RelationshipRole(int value) {
    mValue = value;
  }
  
  /**
   * Returns the first matching constant; a code outside these three, such as 2, raises
   * UnsupportedOperationException.
   */
  public static RelationshipRole fromValue(int value) {
    RelationshipRole result = null;
    for (RelationshipRole en : RelationshipRole.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRelationshipRole.values()");
    }
    return result;
  }
}
