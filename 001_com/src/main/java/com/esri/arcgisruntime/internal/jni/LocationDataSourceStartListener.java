package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the native core asks a location data source to start.
 */
public interface LocationDataSourceStartListener {
  void onStart();
}
