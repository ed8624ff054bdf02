/*
 * Converts integer codes into six sublayer source types, with UNKNOWN at -1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SublayerSourceType {
    MAPSUBLAYERSOURCE(0),
    TABLEQUERYSUBLAYERSOURCE(1),
    TABLEJOINSUBLAYERSOURCE(2),
    TABLESUBLAYERSOURCE(3),
    RASTERSUBLAYERSOURCE(4),
    UNKNOWN(-1);
    
    private final int mValue;

    SublayerSourceType(int mValue) {
        this.mValue = mValue;
    }

    /**
     * UNKNOWN is declared last but still matches -1, because the search compares codes rather than
     * positions; codes outside -1 to 4 throw UnsupportedOperationException.
     */
    public static SublayerSourceType fromValue(int value) {
        SublayerSourceType returnValue = null;
        for (SublayerSourceType next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSublayerSourceType.values()");
        }
        return returnValue;
    }
}
