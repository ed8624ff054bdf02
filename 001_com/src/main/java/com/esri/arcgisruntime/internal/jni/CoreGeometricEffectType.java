package com.esri.arcgisruntime.internal.jni;

/**
 * Object type of a native geometric effect; picks the wrapper for a handle.
 */
public enum CoreGeometricEffectType {
  GEOMETRICEFFECT(0),
  DASHGEOMETRICEFFECT(1);

  private final int mValue;

  CoreGeometricEffectType(int value) {
    mValue = value;
  }

  public static CoreGeometricEffectType fromValue(int value) {
    for (CoreGeometricEffectType type : CoreGeometricEffectType.values()) {
      if (value == type.mValue) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometricEffectType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
