package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a geo view needs to be drawn again.
 */
public interface CoreDrawRequestedCallbackListener {
  void onDrawRequested();
}
