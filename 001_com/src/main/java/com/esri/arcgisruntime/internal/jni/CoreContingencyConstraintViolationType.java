package com.esri.arcgisruntime.internal.jni;

/**
 * Severity of a broken contingent-value constraint. Each constant carries the integer code used across the native boundary.
 */
public enum CoreContingencyConstraintViolationType {
  ERROR(0),
  WARNING(1);

  private final int mValue;

  CoreContingencyConstraintViolationType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CoreContingencyConstraintViolationType fromValue(int value) {
    CoreContingencyConstraintViolationType ret = null;
    for (CoreContingencyConstraintViolationType x : CoreContingencyConstraintViolationType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreContingencyConstraintViolationType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
