/*
 * Maneuver kinds, each tied to an integer code from 0 to 31; fromValue finds the constant whose
 * code matches.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DirectionManeuverType {

  /**
   * UNKNOWN takes code 0, so a zero code maps to it rather than failing.
   */
  UNKNOWN(0),
  STOP(1),
  STRAIGHT(2),
  BEARLEFT(3),
  BEARRIGHT(4),
  TURNLEFT(5),
  TURNRIGHT(6),
  SHARPLEFT(7),
  SHARPRIGHT(8),
  UTURN(9),
  FERRY(10),
  ROUNDABOUT(11),
  HIGHWAYMERGE(12),
  HIGHWAYEXIT(13),
  HIGHWAYCHANGE(14),
  FORKCENTER(15),
  FORKLEFT(16),
  FORKRIGHT(17),
  DEPART(18),
  TRIPITEM(19),
  ENDOFFERRY(20),
  RAMPRIGHT(21),
  RAMPLEFT(22),
  TURNLEFTRIGHT(23),
  TURNRIGHTLEFT(24),
  TURNRIGHTRIGHT(25),
  TURNLEFTLEFT(26),
  PEDESTRIANRAMP(27),
  ELEVATOR(28),
  ESCALATOR(29),
  STAIRS(30),
  DOORPASSAGE(31);

  private final int mValue;

  DirectionManeuverType(int value) {
    mValue = value;
  }

  public static DirectionManeuverType fromValue(int value) {
    DirectionManeuverType ret = null;
    // Linear scan over all 32 constants; codes happen to be consecutive, but lookup goes by stored
    // value, not ordinal.
    for (DirectionManeuverType x : DirectionManeuverType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // A code outside 0 to 31, such as 32 or -1, throws UnsupportedOperationException.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionManeuverType.values()");
    return ret;
  }

}
