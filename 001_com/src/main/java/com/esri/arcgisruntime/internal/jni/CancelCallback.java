package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a pending request is cancelled.
 */
public interface CancelCallback {
  void onCancel();
}
