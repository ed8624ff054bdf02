package com.esri.arcgisruntime.internal.jni;

/**
  This enum specifies the Internal directive attribute type
 */
public enum DirectionAttribute {

    /**
      The length of the direction
     */
    LENGTH(0),

    /**
      The time of the direction
     */
    TIME(1),

    /**
      A text summary of the direction
     */
    SUMMARY(2),

    /**
      A time window indicating when a stop can be made
     */
    TIMEWINDOW(3),

    /**
      The amount of time that the stop can be serviced relative to the time window
     */
    VIOLATIONTIME(4),

    /**
      The amount of time spent waiting at a stop
     */
    WAITTIME(5),

    /**
      The amount of time needed to service a stop
     */
    SERVICETIME(6),

    /**
      The estimated time at which the vehicle will arrive at the stop
     */
    ESTIMATEDARRIVALTIME(7),

    /**
      The length from the start of the route
     */
    CUMULATIVELENGTH(8),

    /**
      The name of the street on which driving instruction has to be performed
     */
    STREETNAME(9),

    /**
      The alternative name of the street on which the driving instruction has to be performed
     */
    ALTERNATIVENAME(10),

    /**
      The name of a street that marks the onset of a branch
     */
    BRANCH(11),

    /**
      The name of a street towards which the driver has to turn
     */
    TOWARD(12),

    /**
      The first crossing street that the driver encounters after a maneuver is performed
     */
    CROSSSTREET(13),

    /**
      The number of the transport system exit to be taken
     */
    EXIT(14);

    /**
     * The numeric code for each constant. Lookups match on this field and never on declaration
     * order, so each number must stay unique.
     */
    private final int mValue;

    DirectionAttribute(int value) {
        mValue = value;
    }

    /**
     * Returns the constant for codes 0 to 14 and null for any other code. Callers must handle
     * null.
     */
    public static DirectionAttribute fromValue(int value) {
        DirectionAttribute result = null;
        for (DirectionAttribute e : DirectionAttribute.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        return result;
    }
}
