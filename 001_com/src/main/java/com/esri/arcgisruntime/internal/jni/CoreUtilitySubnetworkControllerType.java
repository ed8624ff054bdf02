/*
 * Pairs the controller roles NONE, SINK and SOURCE with the codes 0, 1 and 2, readable through
 * getValue and fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Role of a terminal as a subnetwork controller.
 */
public enum CoreUtilitySubnetworkControllerType {
  NONE(0),
  SINK(1),
  SOURCE(2);

  private final int mValue;

  CoreUtilitySubnetworkControllerType(int value) {
    mValue = value;
  }

  /**
   * NONE is a real constant with code 0, so fromValue(0) returns it rather than null. A code
   * without a constant, such as 3, throws UnsupportedOperationException.
   */
  public static CoreUtilitySubnetworkControllerType fromValue(int value) {
    CoreUtilitySubnetworkControllerType ret = null;
    for (CoreUtilitySubnetworkControllerType _enum : CoreUtilitySubnetworkControllerType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilitySubnetworkControllerType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
