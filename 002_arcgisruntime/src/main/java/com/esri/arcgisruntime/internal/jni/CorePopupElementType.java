package com.esri.arcgisruntime.internal.jni;

/**
 * The types of popup elements.
 */
public enum CorePopupElementType {
    /**
     * Unknown
     */
    UNKNOWN(-1),
    /**
     * A TextPopupElement object.
     */
    TEXTPOPUPELEMENT(0),
    /**
     * A fields object.
     */
    FIELDSPOPUPELEMENT(1),
    /**
     * A media object.
     */
    MEDIAPOPUPELEMENT(2),
    /**
     * An attachment.
     */
    ATTACHMENTSPOPUPELEMENT(3),
    /**
     * An expression.
     */
    EXPRESSIONPOPUPELEMENT(4);

    private final int mValue;

    CorePopupElementType(int value) {
        mValue = value;
    }

    /**
     * Gets the enumeration corresponding to the provided value.
     *
     * @param value integer value
     * @return the enumeration value
     */
    public static CorePopupElementType fromValue(int value) {
        // Linear scan over the six constants, stopping at the first match.
        CorePopupElementType result = null;
        for (CorePopupElementType enumeration : CorePopupElementType.values()) {
            if (value == enumeration.mValue) {
                result = enumeration;
                break;
            }
        }
        // Never returns null. A value with no constant, such as 5, throws instead. -1 is a real
        // constant and maps to UNKNOWN.
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value +
                    " not found in CorePopupElementType.values()");
        }
        return result;
    }

    /**
     * Gets the integer value of the enumeration
     *
     * @return the integer value of the enumeration
     */
    public int getValue() {
        return mValue;
    }
}
