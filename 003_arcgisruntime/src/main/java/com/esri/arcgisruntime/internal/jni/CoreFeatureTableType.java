/*
 * Maps integer codes to feature table kinds and back: fromValue looks a code up by scanning every
 * constant, and getValue returns the code a constant was built with, so the two round-trip.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * CoreFeatureTableType.
 */
public enum CoreFeatureTableType {
    UNKNOWN(-1),
    FEATURETABLE(0),
    SERVICEFEATURETABLE(1),
    GEODATABASEFEATURETABLE(2),
    FEATURECOLLECTIONTABLE(3),
    SHAPEFILEFEATURETABLE(4),
    GEOPACKAGEFEATURETABLE(5),
    WFSFEATURETABLE(6);

    // region Static
    
    public static CoreFeatureTableType fromValue(int value){
        CoreFeatureTableType result = null;
        // Linear scan in declaration order, so passing 4 stops at SHAPEFILEFEATURETABLE.
        for (CoreFeatureTableType enumeration: CoreFeatureTableType.values()) {
            if (value == enumeration.mValue){
                result = enumeration;
                break;
            }
        }
        // Codes with no match, such as 7 or -2, throw instead of returning null.
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTableType.values()");
        }
        return result;
    } 

    // endregion
    
    // region Constructor
    
    CoreFeatureTableType(int value) {
        mValue = value;
    }

    // endregion
    
    // region Methods
    
    public int getValue() {
        return mValue;
    }

    // endregion
    
    // region Private Instance Fields
    
    private final int mValue;

    // endregion
}
