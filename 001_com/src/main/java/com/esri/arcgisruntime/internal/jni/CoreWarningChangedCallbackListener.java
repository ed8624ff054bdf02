package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the warning of an indoors location data source changes.
 */
public interface CoreWarningChangedCallbackListener {
  void warningChanged(CoreError warning);
}
