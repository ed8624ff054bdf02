/*
 * Converts in both directions between six marker symbol styles and the codes 0 to 5.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleMarkerSymbolStyle {
    CIRCLE(0),
    CROSS(1),
    DIAMOND(2),
    SQUARE(3),
    TRIANGLE(4),
    X(5);
    
    private final int mValue;

    SimpleMarkerSymbolStyle(int mValue) {
        this.mValue = mValue;
    }

    /**
     * DIAMOND is 2 here but 3 in SimpleMarkerSceneSymbolStyle, so a code must be looked up in the
     * matching enum; fromValue(5) returns X, while fromValue(6) throws.
     */
    public static SimpleMarkerSymbolStyle fromValue(int value) {
        SimpleMarkerSymbolStyle returnValue = null;
        for (SimpleMarkerSymbolStyle next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSymbolStyle.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
