package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the tracking status of a route tracker changes.
 */
public interface CoreTrackingStatusChangedCallbackListener {
  void trackingStatusChanged(CoreTrackingStatus trackingStatus);
}
