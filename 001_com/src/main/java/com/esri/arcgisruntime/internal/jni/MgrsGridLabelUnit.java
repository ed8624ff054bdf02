/*
 * Two-value grid label unit enum with codes 0 and 1, converted in both directions by fromValue and
 * getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MgrsGridLabelUnit {
  KILOMETERSMETERS(0), METERS(1);

  private final int mValue;

  private MgrsGridLabelUnit(int value) { mValue = value; }

  /**
   * For example, 0 gives KILOMETERSMETERS and 1 gives METERS. Any other integer throws
   * UnsupportedOperationException, so callers never see null.
   */
  public static MgrsGridLabelUnit fromValue(int value) {
    MgrsGridLabelUnit match = null;
    for (MgrsGridLabelUnit instance : MgrsGridLabelUnit.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSGridLabelUnit.values()");
    }
    return match;
  }

  public int getValue() {

    return mValue;
  }
}
