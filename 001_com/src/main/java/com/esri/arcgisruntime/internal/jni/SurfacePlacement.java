package com.esri.arcgisruntime.internal.jni;

/**
 * The codes are DRAPED 0, ABSOLUTE 1, RELATIVE 2, RELATIVETOSCENE 3 and DRAPEDFLAT 4;
 * DRAPEDBILLBOARDED shares 0 with DRAPED, so fromValue(0) returns DRAPED. fromValue and getValue
 * map between constant and code.
 */
public enum SurfacePlacement {
    DRAPED(0),
    ABSOLUTE(1),
    RELATIVE(2),
    DRAPEDBILLBOARDED(0),
    RELATIVETOSCENE(3),
    DRAPEDFLAT(4);
    
    private final int mValue;

    SurfacePlacement(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Any other code throws UnsupportedOperationException instead of returning null.
     */
    public static SurfacePlacement fromValue(int value) {
        SurfacePlacement returnValue = null;
        for (SurfacePlacement next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSurfacePlacement.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
