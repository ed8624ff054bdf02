package com.esri.arcgisruntime.internal.jni;

/**
 * Failures reach the implementation as a CoreError argument, not as a thrown exception.
 */
public interface ErrorCallback {

  /**
   * Called if an error occurs.
   *
   * @param err The error that occurred.
   */
  void onError(CoreError err);

}
