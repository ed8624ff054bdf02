/*
 * Maps the two travel directions, from a facility and to a facility, to the codes 0 and 1 and
 * back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TravelDirection2 {
    FROMFACILITY(0),
    TOFACILITY(1);
    
    private final int mValue;
    
    TravelDirection2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(0) gives FROMFACILITY; any code except 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static TravelDirection2 fromValue(int value) {
        TravelDirection2 returnValue = null;
        for (TravelDirection2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTravelDirection.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
