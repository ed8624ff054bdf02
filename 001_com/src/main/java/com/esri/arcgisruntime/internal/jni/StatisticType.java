/*
 * Maps seven statistic types to the codes 0 to 6 and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum StatisticType {
    AVERAGE(0),
    COUNT(1),
    MAXIMUM(2),
    MINIMUM(3),
    STANDARDDEVIATION(4),
    SUM(5),
    VARIANCE(6);
    
    private final int mValue;

    StatisticType(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(4) returns STANDARDDEVIATION; codes below 0 or above 6 throw
     * UnsupportedOperationException, so a caller never gets a null result.
     */
    public static StatisticType fromValue(int value) {
        StatisticType returnValue = null;
        for (StatisticType next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreStatisticType.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
