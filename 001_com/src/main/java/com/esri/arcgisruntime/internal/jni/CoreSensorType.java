package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of device sensor that an indoors location data source asks to enable or disable.
 */
public enum CoreSensorType {
  BLUETOOTH(0),
  LOCATION(1),
  WIFI(2);

  private final int mValue;

  CoreSensorType(int value) {
    mValue = value;
  }

  public static CoreSensorType fromValue(int value) {
    CoreSensorType ret = null;
    for (CoreSensorType _enum : CoreSensorType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSensorType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
