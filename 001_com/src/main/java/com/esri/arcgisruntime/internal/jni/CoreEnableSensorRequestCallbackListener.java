package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when a location data source asks to switch a sensor on.
 */
public interface CoreEnableSensorRequestCallbackListener {
  void enableSensorRequest(CoreSensorType sensorType);
}
