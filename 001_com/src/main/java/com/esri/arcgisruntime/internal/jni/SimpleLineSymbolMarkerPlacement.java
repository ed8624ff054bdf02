/*
 * Maps the constants BEGIN, END and BEGINANDEND to the codes 0, 1 and 2 and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleLineSymbolMarkerPlacement {
    BEGIN(0),
    END(1),
    BEGINANDEND(2);
    
    private final int mValue;

    SimpleLineSymbolMarkerPlacement(int mValue) {
        this.mValue = mValue;
    }

    /**
     * BEGINANDEND has its own code, so fromValue(2) returns it; codes other than 0, 1 or 2 find no
     * match and throw UnsupportedOperationException.
     */
    public static SimpleLineSymbolMarkerPlacement fromValue(int value) {
        SimpleLineSymbolMarkerPlacement returnValue = null;
        for (SimpleLineSymbolMarkerPlacement next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerPlacement.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
