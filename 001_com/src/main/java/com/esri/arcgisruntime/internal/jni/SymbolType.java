/*
 * Converts integer codes into fifteen symbol type constants, with 0 to 13 for the named kinds and
 * -1 for UNKNOWN.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SymbolType {
    SIMPLEFILLSYMBOL(0),
    SIMPLELINESYMBOL(1),
    SIMPLEMARKERSYMBOL(2),
    PICTUREMARKERSYMBOL(3),
    TEXTSYMBOL(4),
    SIMPLEMARKERSCENESYMBOL(5),
    MODELSCENESYMBOL(6),
    DISTANCECOMPOSITESCENESYMBOL(7),
    UNSUPPORTEDSYMBOL(8),
    COMPOSITESYMBOL(9),
    PICTUREFILLSYMBOL(10),
    MULTILAYERPOINTSYMBOL(11),
    MULTILAYERPOLYLINESYMBOL(12),
    MULTILAYERPOLYGONSYMBOL(13),
    UNKNOWN(-1);
    
    private final int mValue;

    SymbolType(int mValue) {
        this.mValue = mValue;
    }

    /**
     * UNSUPPORTEDSYMBOL has its own code 8 and is a separate constant from UNKNOWN at -1, so
     * fromValue(8) returns UNSUPPORTEDSYMBOL; a code such as 14 throws
     * UnsupportedOperationException.
     */
    public static SymbolType fromValue(int value) {
        SymbolType returnValue = null;
        for (SymbolType next : values()) {
            if (value == next.mValue) {
                returnValue = next;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolType.values()");
        }
        return returnValue;
    }
}
