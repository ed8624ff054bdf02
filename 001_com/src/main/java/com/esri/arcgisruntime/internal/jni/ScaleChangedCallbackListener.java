package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the scale of a map view changes.
 */
public interface ScaleChangedCallbackListener {
  void onScaleChanged();
}
