/*
 * Maps line symbol styles to native int codes and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleLineSymbolStyle {
    DASH(0),
    DASHDOT(1),
    DASHDOTDOT(2),
    DOT(3),
    /**
     * NULL is an ordinary constant with code 4, not a Java null.
     */
    NULL(4),
    SOLID(5);
    
    private final int mValue;
            
    CoreSimpleLineSymbolStyle(int value) {
        mValue = value;
    }
    
    /**
     * Returns the first constant whose code matches; any code outside 0 to 5 throws
     * UnsupportedOperationException.
     */
    public static CoreSimpleLineSymbolStyle fromValue(int value) {
        CoreSimpleLineSymbolStyle result = null;
        for (CoreSimpleLineSymbolStyle enumeration : values()) {
            if (value == enumeration.mValue) {
                result = enumeration;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolStyle.values()");
        }
        return result;
    }
    
    public int getValue() {
        return mValue;
    }
}
