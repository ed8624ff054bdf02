/*
 * Edit result kinds coded -1, 0 and 1, with fromValue returning the constant for a code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EditResultType {

  UNKNOWN(-1),
  FEATUREEDITRESULT(0),
  EDITRESULT(1);


  private final int mValue;

  EditResultType(int value) {
    mValue = value;
  }

  public static EditResultType fromValue(int value) {
    EditResultType ret = null;
    for (EditResultType x : EditResultType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // An unmatched code, say 2, throws; UNKNOWN is returned only for -1.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreEditResultType.values()");
    return ret;
  }

}
