/*
 * Maps the two USNG grid label units to the codes 0 and 1 and converts codes back.
 */
package com.esri.arcgisruntime.internal.jni;

public enum USNGGridLabelUnit {
    KILOMETERSMETERS(0),
    METERS(1);
    
    private final int mValue;
    
    USNGGridLabelUnit(int mValue) {
        this.mValue = mValue;
    }

    /**
     * fromValue(1) returns METERS; any other code throws UnsupportedOperationException with the
     * value in its message.
     */
    public static USNGGridLabelUnit fromValue(int value) {
        USNGGridLabelUnit returnValue = null;
        for (USNGGridLabelUnit next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUSNGGridLabelUnit.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return mValue;
    }
}
