package com.esri.arcgisruntime.internal.jni;

/**
 Routing mode enum represents desktop, navigation, and campus mode.
 */
public enum RoutingMode {
    /**
     Desktop routing mode.
     */
    DESKTOP(0),
    /**
     Navigation routing mode.
     */
    NAVIGATION(1),
    /**
     Campus routing mode.
     */
    CAMPUS(2);

    private final int mValue;

    private RoutingMode(int value) {
        mValue = value;
    }

    /**
     * Returns null for any code other than 0, 1 or 2.
     */
    public static RoutingMode fromValue(int value) {
        RoutingMode result = null;
        for (RoutingMode e : RoutingMode.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        return result;
    }

    /**
     * This is the inverse of fromValue, so fromValue(getValue()) returns the same constant.
     */
    public int getValue() {
        return mValue;
    }
}
