/*
 * Wraps a native feature edit result as a CoreEditResult subtype and adds access to its attachment
 * results, returned as a CoreArray built from the native handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureEditResult extends CoreEditResult {

  // Wraps an existing native handle, releasing any handle already held.
  public static CoreFeatureEditResult fromFeatureEditHandle(long nativeHandle) {
    CoreFeatureEditResult ret = null;
    if (nativeHandle != 0) {
      ret = new CoreFeatureEditResult();
      if (ret.handle != 0) {
        CoreFeatureEditResult.nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  /**
   * Private, so instances come only from fromFeatureEditHandle.
   */
  private CoreFeatureEditResult() {
    super();
  }

  public CoreArray getAttachmentResults() {
    return CoreArray.fromHandle(CoreFeatureEditResult.nativeGetAttachmentResults(getHandle()));
  }

  private static native long nativeGetAttachmentResults(long thiz);

}
