/*
 * Maps scene viewing modes to the int codes exchanged with native code, and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSceneViewingMode {
    GLOBAL(0),
    LOCAL(1);
    
    private final int mValue;
            
    CoreSceneViewingMode(int value) {
        mValue = value;
    }
    
    /**
     * Linear search over values(); an unmatched code such as 2 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreSceneViewingMode fromValue(int value) {
        CoreSceneViewingMode result = null;
        for (CoreSceneViewingMode enumeration : values()) {
            if (value == enumeration.mValue) {
                result = enumeration;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneViewingMode.values()");
        }
        return result;
    }
    
    public int getValue() {
        return mValue;
    }
}
