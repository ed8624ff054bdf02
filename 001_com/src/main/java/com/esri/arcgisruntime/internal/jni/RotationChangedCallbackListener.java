package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the rotation of a map view changes.
 */
public interface RotationChangedCallbackListener {
  void onRotationChanged();
}
