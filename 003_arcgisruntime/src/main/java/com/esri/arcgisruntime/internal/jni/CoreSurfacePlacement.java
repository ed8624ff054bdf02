/*
 * Maps surface placement modes to native int codes and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSurfacePlacement {
    DRAPED(0),
    /**
     * Shares code 0 with DRAPED, and fromValue returns the first match in declaration order, so
     * fromValue(0) yields DRAPED.
     */
    DRAPEDBILLBOARDED(0),
    ABSOLUTE(1),
    RELATIVE(2),
    RELATIVETOSCENE(3),
    DRAPEDFLAT(4);
    
    private final int mValue;
            
    CoreSurfacePlacement(int value) {
        mValue = value;
    }
    
    public static CoreSurfacePlacement fromValue(int value) {
        CoreSurfacePlacement result = null;
        for (CoreSurfacePlacement enumeration : values()) {
            if (value == enumeration.mValue) {
                result = enumeration;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSurfacePlacement.values()");
        }
        return result;
    }
    
    public int getValue() {
        return mValue;
    }
}
