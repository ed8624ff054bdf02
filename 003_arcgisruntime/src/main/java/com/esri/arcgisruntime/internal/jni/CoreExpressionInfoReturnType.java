package com.esri.arcgisruntime.internal.jni;

/**
 * CoreExpressionInfoReturnType.
 */
public enum CoreExpressionInfoReturnType {
    /**
     Used when the return type of the Arcade expression is determined to be one of NUMBER/STRING at runtime
     */
    AUTOMATIC(0),
    /**
     Used when the return type of the Arcade expression is a NUMBER
     */
    NUMBER(1),
    /**
     Used when the return type of the Arcade expression is a STRING
     */
    STRING(2);

    // region Static
    
    public static CoreExpressionInfoReturnType fromValue(int value){
        // A linear search over the constants matches on the native integer, not on ordinal().
        CoreExpressionInfoReturnType result = null;
        for (CoreExpressionInfoReturnType enumeration: CoreExpressionInfoReturnType.values()) {
            if (value == enumeration.mValue){
                result = enumeration;
                break;
            }
        }
        // An unknown value throws instead of returning null, so callers never get a null constant.
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreExpressionInfoReturnType.values()");
        }
        return result;
    } 

    // endregion
    
    // region Constructor
    
    CoreExpressionInfoReturnType(int value) {
        // This is the integer exchanged with the native layer. For example, STRING is 2.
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
