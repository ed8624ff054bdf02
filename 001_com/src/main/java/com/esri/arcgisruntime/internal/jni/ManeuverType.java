package com.esri.arcgisruntime.internal.jni;

/**
  This enum specifies the Internal maneuver type
 */
public enum ManeuverType {

    /**
      Unknown maneuver type
     */
    UNKNOWN(0),

    /**
      Perform a stop
     */
    STOP(1),

    /**
      Follow the road
     */
    STRAIGHT(2),

    /**
      Bear to the left to continue on the current road
     */
    BEARLEFT(3),

    /**
      Bear to the right to continue on the current road
     */
    BEARRIGHT(4),

    /**
      Turn to the left
     */
    TURNLEFT(5),

    /**
      Turn to the right
     */
    TURNRIGHT(6),

    /**
      Sharp turn to the left
     */
    SHARPLEFT(7),

    /**
      Sharp turn to the right
     */
    SHARPRIGHT(8),

    /**
      Perform a U-turn
     */
    UTURN(9),

    /**
      Take the ferry
     */
    FERRY(10),

    /**
      Follow the roundabout
     */
    ROUNDABOUT(11),

    /**
      Merge onto a freeway
     */
    HIGHWAYMERGE(12),

    /**
      Exit from a freeway
     */
    HIGHWAYEXIT(13),

    /**
      Continue on the freeway through a transition
     */
    HIGHWAYCHANGE(14),

    /**
      Keep right or left at a fork to  continue on the current road
     */
    FORKCENTER(15),

    /**
      Take the left route at a fork in the road
     */
    FORKLEFT(16),

    /**
      Take the right route at a fork in the road
     */
    FORKRIGHT(17),

    /**
      Proceed to the route
     */
    DEPART(18),

    /**
      Used when one or more trip items are encountered in the middle of
     * processing driving directions
     */
    TRIPITEM(19),

    /**
      Describes the end of a ferry ride
     */
    ENDOFFERRY(20),

    /**
      Take the right ramp to get on the freeway
     */
    RAMPRIGHT(21),

    /**
      Take the left ramp to get on the freeway
     */
    RAMPLEFT(22),

    /**
      Turn left, then turn right
     */
    TURNLEFTRIGHT(23),

    /**
      Turn right, then turn left
     */
    TURNRIGHTLEFT(24),

    /**
      Turn right, then turn right again
     */
    TURNRIGHTRIGHT(25),

    /**
      Turn left, then turn left again
     */
    TURNLEFTLEFT(26),

    /**
      Take the pedestrian ramp
     */
    PEDESTRIANRAMP(27),

    /**
      Take the elevator
     */
    ELEVATOR(28),

    /**
      Take the escalator
     */
    ESCALATOR(29),

    /**
      Take the stairs
     */
    STAIRS(30),

    /**
      Pass through a door
     */
    DOORPASSAGE(31);

    /**
     * The numeric code for each constant. fromValue matches on this field, not on ordinal(), so
     * reordering the constants keeps every mapping, but changing a number changes what that code
     * means.
     */
    private final int mValue;

    ManeuverType(int value) {
        mValue = value;
    }

    /**
     * Scans all 32 constants and returns the one whose code equals value. For any code outside 0
     * to 31, such as 32 or -1, it returns null, so callers must handle null.
     */
    public static ManeuverType fromValue(int value) {
        ManeuverType result = null;
        for (ManeuverType e : ManeuverType.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        return result;
    }
}
