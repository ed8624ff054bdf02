/*
 * Maps six line symbol styles to the codes 0 to 5 and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleLineSymbolStyle {
    DASH(0),
    DASHDOT(1),
    DASHDOTDOT(2),
    DOT(3),
    NULL(4),
    SOLID(5);
    
    private final int mValue;

    SimpleLineSymbolStyle(int mValue) {
        this.mValue = mValue;
    }
    
    /**
     * NULL has code 4 here but code 5 in SimpleFillSymbolStyle, so codes are not shared between
     * the two enums; an unmatched code throws UnsupportedOperationException.
     */
    public static SimpleLineSymbolStyle fromValue(int value) {
        SimpleLineSymbolStyle returnValue = null;
        for (SimpleLineSymbolStyle next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolStyle.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
