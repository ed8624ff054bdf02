/*
 * Converts in both directions between three polygon detail levels and the codes 0 to 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ServiceAreaPolygonDetail2 {
    GENERALIZED(0),
    STANDARD(1),
    HIGH(2);
    
    private final int mValue;

    ServiceAreaPolygonDetail2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(2) returns HIGH after checking each constant in declaration order; an unmatched
     * code throws UnsupportedOperationException whose message includes the rejected value.
     */
    public static ServiceAreaPolygonDetail2 fromValue(int value) {
        ServiceAreaPolygonDetail2 returnValue = null;
        for (ServiceAreaPolygonDetail2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonDetail.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
