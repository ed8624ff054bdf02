/*
 * Maps eleven time units to codes, with UNKNOWN at -1 and the rest at 0 to 9 in alphabetical
 * order.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TimeUnit2 {
    UNKNOWN(-1),
    CENTURIES(0),
    DAYS(1),
    DECADES(2),
    HOURS(3),
    MILLISECONDS(4),
    MINUTES(5),
    MONTHS(6),
    SECONDS(7),
    WEEKS(8),
    YEARS(9);
    
    private final int mValue;
    
    TimeUnit2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Codes follow the alphabetical order, not unit size, so fromValue(4) is MILLISECONDS and
     * fromValue(7) is SECONDS; a code such as 10 throws.
     */
    public static TimeUnit2 fromValue(int value) {
        TimeUnit2 returnValue = null;
        for (TimeUnit2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeUnit.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
