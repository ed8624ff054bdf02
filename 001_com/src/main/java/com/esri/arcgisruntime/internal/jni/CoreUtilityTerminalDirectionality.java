/*
 * Pairs bidirectional and unidirectional terminal configurations with the codes 0 and 1 and
 * converts between the two forms.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Directionality of a utility terminal configuration.
 */
public enum CoreUtilityTerminalDirectionality {
  BIDIRECTIONAL(0),
  UNIDIRECTIONAL(1);

  private final int mValue;

  CoreUtilityTerminalDirectionality(int value) {
    mValue = value;
  }

  /**
   * Walks values() until a code matches, so fromValue(1) yields UNIDIRECTIONAL. Every other
   * integer leaves ret null and is reported by an UnsupportedOperationException that names the
   * value.
   */
  public static CoreUtilityTerminalDirectionality fromValue(int value) {
    CoreUtilityTerminalDirectionality ret = null;
    for (CoreUtilityTerminalDirectionality _enum : CoreUtilityTerminalDirectionality.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTerminalDirectionality.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
