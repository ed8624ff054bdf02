package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a pending request is cancelled. It is a CancelCallback, so it can be
 * registered on a request directly.
 */
public interface CoreCancelRequestCallbackListener extends CancelCallback {
  void cancelRequest();

  @Override
  default void onCancel() {
    cancelRequest();
  }
}
