package com.esri.arcgisruntime.internal.jni;

/**
 * Direction in which attachments are synchronized for a generated geodatabase. Each constant carries the integer code used across the native boundary.
 */
public enum AttachmentSyncDirection {
  NONE(0),
  UPLOAD(1),
  BIDIRECTIONAL(2);

  private final int mValue;

  AttachmentSyncDirection(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static AttachmentSyncDirection fromValue(int value) {
    AttachmentSyncDirection ret = null;
    for (AttachmentSyncDirection x : AttachmentSyncDirection.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreAttachmentSyncDirection.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
