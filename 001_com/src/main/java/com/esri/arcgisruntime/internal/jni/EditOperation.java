/*
 * Maps integer codes -1 to 2 to add, update and delete edit operations, with UNKNOWN at -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum EditOperation {
  UNKNOWN(-1), ADD(0), UPDATE(1), DELETE(2);

  private final int mValue;

  private EditOperation(int value) {
    this.mValue = value;
  }

  /**
   * Searches values() in order, so -1 yields UNKNOWN, while an unlisted code like 3 throws instead
   * of falling back to UNKNOWN.
   */
  public static EditOperation fromValue(int value) {
    EditOperation status = null;
    for (EditOperation editOperation : EditOperation.values()) {
      if (value == editOperation.mValue) {
        status = editOperation;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreEditOperation.values()");
    }
    return status;
  }

}
