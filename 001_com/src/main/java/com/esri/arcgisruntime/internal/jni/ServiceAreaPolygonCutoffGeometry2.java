/*
 * Converts between the two polygon cutoff geometry constants and their integer codes, RINGS 0 and
 * DISKS 1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ServiceAreaPolygonCutoffGeometry2 {
    RINGS(0),
    DISKS(1);
    
    private final int mValue;

    ServiceAreaPolygonCutoffGeometry2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Scans values() for a matching code, so fromValue(1) gives DISKS; any other code, for example
     * -1 or 2, ends in UnsupportedOperationException.
     */
    public static ServiceAreaPolygonCutoffGeometry2 fromValue(int value) {
        ServiceAreaPolygonCutoffGeometry2 returnValue = null;
        for (ServiceAreaPolygonCutoffGeometry2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonCutoffGeometry.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
