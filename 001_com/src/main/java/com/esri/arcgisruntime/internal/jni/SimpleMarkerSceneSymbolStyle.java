/*
 * Converts in both directions between six scene marker shapes and the codes 0 to 5.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SimpleMarkerSceneSymbolStyle {
    CONE(0),
    CUBE(1),
    CYLINDER(2),
    DIAMOND(3),
    SPHERE(4),
    TETRAHEDRON(5);
    
    private final int mValue;

    SimpleMarkerSceneSymbolStyle(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Codes follow declaration order, so fromValue(3) passes CONE, CUBE and CYLINDER and returns
     * DIAMOND; anything outside 0 to 5 throws UnsupportedOperationException.
     */
    public static SimpleMarkerSceneSymbolStyle fromValue(int value) {
        SimpleMarkerSceneSymbolStyle returnValue = null;
        for (SimpleMarkerSceneSymbolStyle next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSceneSymbolStyle.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
