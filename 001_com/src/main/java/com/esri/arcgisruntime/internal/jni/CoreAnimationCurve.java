package com.esri.arcgisruntime.internal.jni;

/**
 * Easing curve of an animated viewpoint change. Each constant carries the integer code used across the native boundary.
 */
public enum CoreAnimationCurve {
  LINEAR(0),
  EASEINQUAD(1),
  EASEOUTQUAD(2),
  EASEINOUTQUAD(3),
  EASEINCUBIC(4),
  EASEOUTCUBIC(5),
  EASEINOUTCUBIC(6),
  EASEINQUART(7),
  EASEOUTQUART(8),
  EASEINOUTQUART(9),
  EASEINQUINT(10),
  EASEOUTQUINT(11),
  EASEINOUTQUINT(12),
  EASEINSINE(13),
  EASEOUTSINE(14),
  EASEINOUTSINE(15),
  EASEINEXPO(16),
  EASEOUTEXPO(17),
  EASEINOUTEXPO(18),
  EASEINCIRC(19),
  EASEOUTCIRC(20),
  EASEINOUTCIRC(21);

  private final int mValue;

  CoreAnimationCurve(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CoreAnimationCurve fromValue(int value) {
    CoreAnimationCurve ret = null;
    for (CoreAnimationCurve x : CoreAnimationCurve.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreAnimationCurve.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
