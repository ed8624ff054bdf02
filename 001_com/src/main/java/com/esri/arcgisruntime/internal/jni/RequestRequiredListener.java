package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the requests the native core needs the Java side to make. It is a RequestListener, so
 * it can be registered wherever one is taken.
 */
public interface RequestRequiredListener extends RequestListener {
  void onRequestRequired(CoreRequest request);

  @Override
  default void onRequest(CoreRequest request) {
    onRequestRequired(request);
  }
}
