/*
 * Maps eight tile image formats to codes, with -1 for UNKNOWN and 0 to 6 for the named formats.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TileImageFormat {
    PNG(0),
    PNG8(1),
    PNG24(2),
    PNG32(3),
    JPG(4),
    MIXED(5),
    LERC(6),
    UNKNOWN(-1);
    
    private final int mValue;

    TileImageFormat(int mValue) {
        this.mValue = mValue;
    }

    /**
     * UNKNOWN is declared last, yet fromValue(-1) still finds it; fromValue(6) returns LERC, while
     * a code such as 7 throws UnsupportedOperationException.
     */
    public static TileImageFormat fromValue(int value) {
        TileImageFormat returnValue = null;
        for (TileImageFormat next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTileImageFormat.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
