/*
 * Maps the two start time uses, departure and arrival, to the codes 0 and 1 and converts codes
 * back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum StartTimeUsage2 {
    DEPARTURETIME(0),
    ARRIVALTIME(1);
    
    private final int mValue;

    StartTimeUsage2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(1) returns ARRIVALTIME; every code other than 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static StartTimeUsage2 fromValue(int value) {
        StartTimeUsage2 returnValue = null;
        for (StartTimeUsage2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreStartTimeUsage.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
