/*
 * Maps codes -1 to 1 to the domain an error came from, the runtime itself or a server, with
 * UNKNOWN at -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ErrorDomainType {
  UNKNOWN(-1), ARCGISRUNTIME(0), ARCGISSERVER(1);

  private final int mValue;

  private ErrorDomainType(int value) {
    this.mValue = value;
  }

  /**
   * Code 1 returns ARCGISSERVER; codes outside -1 to 1 throw UnsupportedOperationException instead
   * of mapping to UNKNOWN.
   */
  public static ErrorDomainType fromValue(int value) {
    ErrorDomainType status = null;
    for (ErrorDomainType errorDomainType : ErrorDomainType.values()) {
      if (value == errorDomainType.mValue) {
        status = errorDomainType;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreErrorDomainType.values()");
    }
    return status;
  }

}
