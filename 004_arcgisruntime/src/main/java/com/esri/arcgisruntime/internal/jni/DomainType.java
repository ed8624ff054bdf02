package com.esri.arcgisruntime.internal.jni;

/**
 * Contains the domain types.
 */
public enum DomainType {
  /**
   * Domain is unknown.
   */
  UNKNOWN(-1),
  /**
   * Domain is a set of coded values.
   */
  CODEDVALUEDOMAIN(0),
  /**
   * Inherited domain.
   */
  INHERITEDDOMAIN(1),
  /**
   * Range of allowed values.
   */
  RANGEDOMAIN(2);

  private final int mValue;

  DomainType(int value) {
    mValue = value;
  }

  /**
   * UNKNOWN is code -1 and is declared first, but unmatched codes still return null rather than
   * UNKNOWN.
   */
  public static DomainType fromValue(int value) {
    DomainType enumValue = null;

    for (DomainType domainType : DomainType.values()) {
      if (value == domainType.mValue) {
        enumValue = domainType;
        break;
      }
    }

    return enumValue;
  }
}
