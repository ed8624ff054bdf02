package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a location data source asks to switch a sensor off.
 */
public interface CoreDisableSensorRequestCallbackListener {
  void disableSensorRequest(CoreSensorType sensorType);
}
