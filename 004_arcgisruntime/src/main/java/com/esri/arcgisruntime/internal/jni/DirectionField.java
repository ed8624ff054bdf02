package com.esri.arcgisruntime.internal.jni;

/**
 * Describes the fields of a direction.
 */
public enum DirectionField {
  /**
   * The total length of the Direction.
   */
  LENGTH(0),
  /**
   * The total time of the Direction.
   */
  TIME(1),
  /**
   * The verbal summary of the Direction.
   */
  SUMMARY(2),
  TIMEWINDOW(3),
  VIOLATIONTIME(4),
  WAITTIME(5),
  SERVICETIME(6),
  /**
   * The estimated arrival time for the Direction.
   */
  ESTIMATEDARRIVALTIME(7),
  /**
   * The cumulative length.
   */
  CUMULATIVELENGTH(8),
  /**
   * The street name on which the direction event occurs.
   */
  STREETNAME(9),
  ALTERNATIVENAME(10),
  /**
   * Information associated with exits.
   */
  BRANCH(11),
  /**
   * Information associated with exits.
   */
  TOWARD(12),
  /**
   * Cross streets at intersections.
   */
  CROSSSTREET(13),
  /**
   * Exit number of the exit ramp to take.
   */
  EXIT(14);

  private final int mValue;

  DirectionField(int value) {
    mValue = value;
  }

  /**
   * Codes 0 to 14 map in declaration order, including the undocumented constants; other codes
   * return null. There is no getValue, so only code-to-constant lookups go through here.
   */
  public static DirectionField fromValue(int value) {
    DirectionField enumValue = null;

    for (DirectionField directionField : DirectionField.values()) {
      if (value == directionField.mValue) {
        enumValue = directionField;
        break;
      }
    }

    return enumValue;
  }
}
