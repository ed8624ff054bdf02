/*
 * Domain kinds coded -1 to 2, with fromValue turning a code back into its constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DomainType {

  /**
   * UNKNOWN uses -1, so code 0 maps to CODEDVALUEDOMAIN, not UNKNOWN.
   */
  UNKNOWN(-1),
  CODEDVALUEDOMAIN(0),
  INHERITEDDOMAIN(1),
  RANGEDOMAIN(2);


  private final int mValue;

  DomainType(int value) {
    mValue = value;
  }

  public static DomainType fromValue(int value) {
    DomainType ret = null;
    for (DomainType x : DomainType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Codes above 2 or below -1 throw.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainType.values()");
    return ret;
  }

}
