package com.esri.arcgisruntime.internal.jni;

/**
 * Indicates the type of action the user must make to follow this DirectionManeuver.
 */
public enum ManeuverType {
  /**
   * Unspecified maneuver type.
   */
  UNKNOWN(0),
  /**
   * Arrive at a stop.
   */
  STOP(1),
  /**
   * Move in the current direction to reach the next maneuver.
   */
  STRAIGHT(2),
  /**
   * Move in the direction of the left-most road leading away from the intersection.
   */
  BEARLEFT(3),
  /**
   * Move in the direction of the right-most road leading away from the intersection.
   */
  BEARRIGHT(4),
  /**
   * Turn left.
   */
  TURNLEFT(5),
  /**
   * Turn right.
   */
  TURNRIGHT(6),
  /**
   * Make a sharp turn to the left.
   */
  SHARPLEFT(7),
  /**
   * Make a sharp turn to the right.
   */
  SHARPRIGHT(8),
  /**
   * Make a U-turn along the road, turning back the way you came.
   */
  UTURN(9),
  /**
   * Board a ferry.
   */
  FERRY(10),
  /**
   * Move in the direction of the appropriate exit at the roundabout.
   */
  ROUNDABOUT(11),
  /**
   * Merge onto a highway.
   */
  HIGHWAYMERGE(12),
  /**
   * Travel off the highway toward an exit.
   */
  HIGHWAYEXIT(13),
  /**
   * Change from one highway to another.
   */
  HIGHWAYCHANGE(14),
  /**
   * Take the center branch of a fork.
   */
  FORKCENTER(15),
  /**
   * Take the left branch of a fork.
   */
  FORKLEFT(16),
  /**
   * Take the right branch of a fork.
   */
  FORKRIGHT(17),
  /**
   * Begin at the start of the route.
   */
  DEPART(18),
  /**
   * Stop at a break or other TripItem.
   */
  TRIPITEM(19),
  /**
   * Disembark a ferry.
   */
  ENDOFFERRY(20),
  /**
   * Take the ramp on the right.
   */
  RAMPRIGHT(21),
  /**
   * Take the ramp on the left.
   */
  RAMPLEFT(22),
  /**
   * Turn left, then immediately turn right.
   */
  TURNLEFTRIGHT(23),
  /**
   * Turn right, then immediately turn left.
   */
  TURNRIGHTLEFT(24),
  /**
   * Turn right, then immediately turn right again.
   */
  TURNRIGHTRIGHT(25),
  /**
   * Turn left, then immediately turn left again.
   */
  TURNLEFTLEFT(26),
  /**
   * Use the pedestrian ramp.
   */
  PEDESTRIANRAMP(27),
  /**
   * Use the elevator.
   */
  ELEVATOR(28),
  /**
   * Use the escalator.
   */
  ESCALATOR(29),
  /**
   * Use the stairs.
   */
  STAIRS(30),
  /**
   * Go through the door.
   */
  DOORPASSAGE(31);

  /**
   * Fixed per constant; fromValue relies on these codes being unique.
   */
  private final int mValue;

  ManeuverType(int value) {
    mValue = value;
  }

  /**
   * Codes run from 0 to 31 with no gaps and follow declaration order. The search is linear,
   * scanning up to 32 constants and copying values() on each call. An out-of-range code returns
   * null, not UNKNOWN, even though UNKNOWN has code 0, so callers wanting a fallback must map null
   * themselves.
   */
  public static ManeuverType fromValue(int value) {
    ManeuverType enumValue = null;

    for (ManeuverType maneuverType : ManeuverType.values()) {
      if (value == maneuverType.mValue) {
        enumValue = maneuverType;
        break;
      }
    }

    return enumValue;
  }
}
