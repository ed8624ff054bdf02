/*
 * Maps four sync directions to the codes 0 to 3 and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SyncDirection {
    NONE(0),
    DOWNLOAD(1),
    UPLOAD(2),
    BIDIRECTIONAL(3);
    
    private final int mValue;

    SyncDirection(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(3) returns BIDIRECTIONAL and fromValue(0) returns NONE; codes above 3 or below 0
     * throw UnsupportedOperationException.
     */
    public static SyncDirection fromValue(int value) {
        SyncDirection returnValue = null;
        for (SyncDirection next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncDirection.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
