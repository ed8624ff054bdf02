/*
 * Maps eight fill symbol styles to the codes 0 to 7, which follow the alphabetical declaration
 * order, and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleFillSymbolStyle {
    BACKWARDDIAGONAL(0),
    CROSS(1),
    DIAGONALCROSS(2),
    FORWARDDIAGONAL(3),
    HORIZONTAL(4),
    NULL(5),
    SOLID(6),
    VERTICAL(7);
    
    private final int mValue;

    SimpleFillSymbolStyle(int mValue) {
        this.mValue = mValue;
    }
    
    /**
     * NULL is an ordinary constant with code 5, so fromValue(5) returns it; codes below 0 or above
     * 7 find no match and throw UnsupportedOperationException.
     */
    public static SimpleFillSymbolStyle fromValue(int value) {
        SimpleFillSymbolStyle returnValue = null;
        for (SimpleFillSymbolStyle next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleFillSymbolStyle.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
