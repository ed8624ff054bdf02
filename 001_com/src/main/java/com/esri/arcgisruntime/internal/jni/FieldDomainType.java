/*
 * Maps integer codes to field domain kinds, with UNKNOWN holding -1 and the other constants
 * holding 0 to 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FieldDomainType {

  UNKNOWN(-1),

  CODEDVALUEDOMAIN(0),

  INHERITEDDOMAIN(1),

  RANGEDOMAIN(2);

  private final int mValue;

  FieldDomainType(int value) {
    mValue = value;
  }

  public static FieldDomainType fromValue(int value) {
    // Stays null if no constant holds the value, so fromValue(3) returns null rather than UNKNOWN.
    FieldDomainType result = null;
    for (FieldDomainType e : FieldDomainType.values()) {
      if (value == e.mValue) {
        result = e;
        break;
      }
    }
    return result;
  }
}
