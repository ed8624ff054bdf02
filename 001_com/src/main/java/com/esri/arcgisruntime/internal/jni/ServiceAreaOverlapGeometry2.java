/*
 * Maps three service area overlap options to the codes 0 to 2 and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ServiceAreaOverlapGeometry2 {
    OVERLAP(0),
    DISSOLVE(1),
    SPLIT(2);
    
    private final int mValue;

    ServiceAreaOverlapGeometry2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Linear search over values(): fromValue(1) returns DISSOLVE, while a code outside 0 to 2,
     * such as 3, throws UnsupportedOperationException rather than returning null.
     */
    public static ServiceAreaOverlapGeometry2 fromValue(int value) {
        ServiceAreaOverlapGeometry2 returnValue = null;
        for (ServiceAreaOverlapGeometry2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaOverlapGeometry.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
