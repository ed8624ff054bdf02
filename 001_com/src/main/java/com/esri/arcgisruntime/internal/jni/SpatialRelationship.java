/*
 * Maps twelve spatial relationship constants to the codes -1 to 10, with UNKNOWN taking -1, and
 * converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SpatialRelationship {
    UNKNOWN(-1),
    RELATE(0),
    EQUALS(1),
    DISJOINT(2),
    INTERSECTS(3),
    TOUCHES(4),
    CROSSES(5),
    WITHIN(6),
    CONTAINS(7),
    OVERLAPS(8),
    ENVELOPEINTERSECTS(9),
    INDEXINTERSECTS(10);
    
    private final int mValue;

    SpatialRelationship(int mValue) {
        this.mValue = mValue;
    }

    /**
     * Checks constants in declaration order: fromValue(3) returns INTERSECTS and fromValue(-1)
     * returns UNKNOWN, while a code such as 11 throws UnsupportedOperationException.
     */
    public static SpatialRelationship fromValue(int value) {
        SpatialRelationship returnValue = null;
        for (SpatialRelationship next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSpatialRelationship.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
