/*
 * Maps ascending and descending sort order to the codes 0 and 1 and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SortOrder {
    ASCENDING(0),
    DESCENDING(1);
    
    private final int mValue;

    SortOrder(int mValue) {
        this.mValue = mValue;
    }
    
    /**
     * fromValue(1) yields DESCENDING; any code other than 0 or 1 throws
     * UnsupportedOperationException naming the value.
     */
    public static SortOrder fromValue(int value) {
        SortOrder returnValue = null;
        for (SortOrder next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSortOrder.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
