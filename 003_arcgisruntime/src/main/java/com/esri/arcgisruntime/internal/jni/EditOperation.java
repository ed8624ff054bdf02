/*
 * Edit kinds coded -1 for UNKNOWN and 0 to 2 for add, update and delete, mapped back by fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EditOperation {

  UNKNOWN(-1),
  ADD(0),
  UPDATE(1),
  DELETE(2);


  private final int mValue;

  EditOperation(int value) {
    mValue = value;
  }

  public static EditOperation fromValue(int value) {
    EditOperation ret = null;
    for (EditOperation x : EditOperation.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Unlisted codes such as 3 throw instead of returning UNKNOWN.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreEditOperation.values()");
    return ret;
  }

}
