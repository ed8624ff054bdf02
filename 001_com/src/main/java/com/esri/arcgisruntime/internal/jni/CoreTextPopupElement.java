/*
 * Wraps a native text popup element handle in a CorePopupElement subclass; the factory returns
 * null for a 0 handle.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Popup element that shows text.
 */
public class CoreTextPopupElement extends CorePopupElement {

  public static CoreTextPopupElement createCoreTextPopupElementFromHandle(long handle) {
    CoreTextPopupElement result = null;
    if (handle != 0) {
      result = new CoreTextPopupElement();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreTextPopupElement() {
  }

}
