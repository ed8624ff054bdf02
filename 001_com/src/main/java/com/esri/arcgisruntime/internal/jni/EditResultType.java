/*
 * Maps integer codes -1, 0 and 1 to the kind of edit result, telling feature edit results apart
 * from plain edit results.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EditResultType {
  UNKNOWN(-1), FEATUREEDITRESULT(0), EDITRESULT(1);

  private final int mValue;

  private EditResultType(int value) {
    this.mValue = value;
  }

  /**
   * Code 1 returns EDITRESULT; any code outside -1 to 1 throws UnsupportedOperationException
   * instead of mapping to UNKNOWN.
   */
  public static EditResultType fromValue(int value) {
    EditResultType status = null;
    for (EditResultType editResultType : EditResultType.values()) {
      if (value == editResultType.mValue) {
        status = editResultType;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreEditResultType.values()");
    }
    return status;
  }

}
