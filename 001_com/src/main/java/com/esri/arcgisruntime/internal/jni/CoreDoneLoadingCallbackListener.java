package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a loadable object finishes loading; the error is null on success.
 */
public interface CoreDoneLoadingCallbackListener {
  void doneLoading(CoreError loadError);
}
