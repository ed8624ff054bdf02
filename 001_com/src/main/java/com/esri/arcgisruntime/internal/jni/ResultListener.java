/*
 * Callback that receives a TrackingStatus result.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResultListener {
  void onResult(TrackingStatus status);
}
