/*
 * Pansharpen methods with codes -1 to 4, converted in both directions by fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PansharpenType {
  NONE(-1), IHS(0), BROVEY(1), MEAN(2), ESRI(3), GRAMSCHMIDT(4);

  private final int mValue;

  private PansharpenType(int value) { mValue = value; }

  /**
   * For example, -1 gives NONE and 4 gives GRAMSCHMIDT. Any other code throws
   * UnsupportedOperationException, so NONE is returned only for an explicit -1.
   */
  public static PansharpenType fromValue(int value) {
    PansharpenType match = null;
    for (PansharpenType instance : PansharpenType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePansharpenType.values()");
    }
    return match;
  }

  public int getValue() {

    return mValue;
  }
}
