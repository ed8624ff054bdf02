/*
 * Maps the two line marker styles NONE and ARROW to the codes 0 and 1 and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleLineSymbolMarkerStyle {
    NONE(0),
    ARROW(1);

    private final int mValue;

    SimpleLineSymbolMarkerStyle(int mValue) {
        this.mValue = mValue;
    }

    /**
     * NONE is a real constant with code 0, so fromValue(0) returns it rather than null; codes
     * other than 0 or 1 throw UnsupportedOperationException.
     */
    public static SimpleLineSymbolMarkerStyle fromValue(int value) {
        SimpleLineSymbolMarkerStyle returnValue = null;
        for (SimpleLineSymbolMarkerStyle next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerStyle.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
