package com.esri.arcgisruntime.internal.jni;

/**
 * CoreGenerateLayerQueryOption.
 */
public enum CoreGenerateLayerQueryOption {
    /**
     Invalid Query Option Selection
     */
    UNKNOWN(-1),
    /**
     Feature Layer content in the generate layer parameters will use all features
     */
    ALL(0),
    /**
     Feature Layer content in the generate layer parameters will use no features
     */
    NONE(1),
    /**
     The query parameters used when generating the layer are determined from the feature layer's filter.
     */
    USEFILTER(2);

    // region Static
    
    public static CoreGenerateLayerQueryOption fromValue(int value){
        // Matching is on the native integer. For example, -1 gives UNKNOWN and 2 gives USEFILTER,
        // which differ from the ordinals 0 and 3.
        CoreGenerateLayerQueryOption result = null;
        for (CoreGenerateLayerQueryOption enumeration: CoreGenerateLayerQueryOption.values()) {
            if (value == enumeration.mValue){
                result = enumeration;
                break;
            }
        }
        // An unrecognized value throws rather than falling back to UNKNOWN.
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreGenerateLayerQueryOption.values()");
        }
        return result;
    } 

    // endregion
    
    // region Constructor
    
    CoreGenerateLayerQueryOption(int value) {
        // This is the integer exchanged with the native layer.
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
