/*
 * Maps three sync models, NONE, GEODATABASE and LAYER, to the codes 0 to 2 and back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SyncModel2 {
    NONE(0),
    GEODATABASE(1),
    LAYER(2);
    
    private final int mValue;

    SyncModel2(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(0) returns the NONE constant rather than null; an unmatched code throws
     * UnsupportedOperationException.
     */
    public static SyncModel2 fromValue(int value) {
        SyncModel2 returnValue = null;
        for (SyncModel2 next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncModel.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
