/*
 * Maps the two symbol angle alignments, map and screen, to the codes 0 and 1 and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SymbolAngleAlignment {
    MAP(0),
    SCREEN(1);
    
    private final int mValue;

    SymbolAngleAlignment(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(0) returns MAP and fromValue(1) returns SCREEN; any other code throws
     * UnsupportedOperationException.
     */
    public static SymbolAngleAlignment fromValue(int value) {
        SymbolAngleAlignment returnValue = null;
        for (SymbolAngleAlignment next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAngleAlignment.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
