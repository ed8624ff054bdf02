/*
 * Maps the two grid label types to integer codes 0 and 1; getValue returns the code for a
 * constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GridLabelType {
    LATITUDEBANDINDICATORS(0),
    NORTHSOUTHINDICATORS(1);
    
    private final int mValue;
    
    GridLabelType(int mValue) {
        this.mValue = mValue;
    }
    
    public int getValue() {
        return mValue;
    }
}
