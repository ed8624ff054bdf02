package com.esri.arcgisruntime.internal.jni;

/**
 * Specifies the type of U-turn allowed during a route calculation.
 */
public enum UTurnPolicy {
  /**
   * Indicates U-turns are not allowed.
   */
  NOTALLOWED(0),
  /**
   * Indicates U-turns are allowed at dead-ends only.
   */
  ALLOWEDATDEADENDS(1),
  /**
   * Indicates U-turns are allowed at intersections.
   */
  ALLOWEDATINTERSECTIONS(2),
  /**
   * Indicates U-turns are allowed at dead-ends and at intersections.
   */
  ALLOWEDATDEADENDSANDINTERSECTIONS(3);

  private final int mValue;

  UTurnPolicy(int value) {
    mValue = value;
  }

  /**
   * Returns null for any code outside 0 to 3. The search is linear over values(), which copies the
   * array on each call.
   */
  public static UTurnPolicy fromValue(int value) {
    UTurnPolicy enumValue = null;

    for (UTurnPolicy uTurnPolicy : UTurnPolicy.values()) {
      if (value == uTurnPolicy.mValue) {
        enumValue = uTurnPolicy;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
