/*
 * Converts the choice of which layers return attachments between constants and the codes 0 to 3,
 * in both directions.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ReturnLayerAttachmentOption {
  
  NONE(0),
  ALLLAYERS(1),
  READONLYLAYERS(2),
  EDITABLELAYERS(3);
  
  private final int mValue;
  
  private ReturnLayerAttachmentOption(int value) {
    mValue = value;
  }
  
  /**
   * Searches values() linearly, so fromValue(2) returns READONLYLAYERS; any code outside 0 to 3
   * throws UnsupportedOperationException, so callers must pass a known code.
   */
  public static ReturnLayerAttachmentOption fromValue(int value) {
    ReturnLayerAttachmentOption result = null;
    for (ReturnLayerAttachmentOption en : ReturnLayerAttachmentOption.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreReturnLayerAttachmentOption.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
