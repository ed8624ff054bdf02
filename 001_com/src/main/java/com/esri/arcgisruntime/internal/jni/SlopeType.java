/*
 * Maps four slope types to the codes -1 to 2, with NONE at -1, and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SlopeType {
    NONE(-1),
    DEGREE(0),
    PERCENTRISE(1),
    SCALED(2);
    
    private final int mValue;

    SlopeType(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(-1) returns NONE and fromValue(0) returns DEGREE; a code such as 3 matches nothing
     * and throws UnsupportedOperationException.
     */
    public static SlopeType fromValue(int value) {
        SlopeType returnValue = null;
        for (SlopeType next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSlopeType.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
