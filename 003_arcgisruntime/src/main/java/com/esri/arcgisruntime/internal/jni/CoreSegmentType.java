/*
 * Maps segment types to native int codes and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSegmentType {
    /**
     * Codes are not contiguous: -1 and 1 are defined, so fromValue(0) matches nothing and throws.
     */
    UNKNOWN(-1),
    LINESEGMENT(1);
    
    private final int mValue;
            
    CoreSegmentType(int value) {
        mValue = value;
    }
    
    public static CoreSegmentType fromValue(int value) {
        CoreSegmentType result = null;
        for (CoreSegmentType enumeration : values()) {
            if (value == enumeration.mValue) {
                result = enumeration;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSegmentType.values()");
        }
        return result;
    }
    
    public int getValue() {
        return mValue;
    }
}
