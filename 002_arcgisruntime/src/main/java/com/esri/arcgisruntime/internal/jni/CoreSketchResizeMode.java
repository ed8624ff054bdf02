/*
 * Maps sketch resize modes to the integer codes native methods use; fromValue() matches on the
 * stored code, so fromValue(2) returns UNIFORM while fromValue(3) throws
 * UnsupportedOperationException.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSketchResizeMode {
	NONE(0),
	STRETCH(1),
	UNIFORM(2);

    private final int mValue;

    CoreSketchResizeMode(int value) {
        this.mValue = value;
    }

    public static CoreSketchResizeMode fromValue(int value) {
        CoreSketchResizeMode result = null;
		for (CoreSketchResizeMode enumeration : CoreSketchResizeMode.values()) {
			if (value == enumeration.mValue) {
				result = enumeration;
				break;
			}
		}
		if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSketchResizeMode.values()");
        }
        return result;
    }

    public int getValue() {
        return this.mValue;
    }
}
