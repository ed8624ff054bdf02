/*
 * Gives each sketch creation mode the fixed integer code exchanged with native methods; the codes
 * jump from 2 to 10, so ordinal() cannot stand in for getValue(), and fromValue() searches
 * values() linearly, throwing UnsupportedOperationException for any unlisted code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSketchCreationMode {
	POINT(0),
	POLYLINE(1),
	POLYGON(2),
	MULTIPOINT(10);

    private final int mValue;

    CoreSketchCreationMode(int value) {
        this.mValue = value;
    }

    public static CoreSketchCreationMode fromValue(int value) {
        CoreSketchCreationMode result = null;
		for (CoreSketchCreationMode enumeration : CoreSketchCreationMode.values()) {
			if (value == enumeration.mValue) {
				result = enumeration;
				break;
			}
		}
		if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSketchCreationMode.values()");
        }
        return result;
    }

    public int getValue() {
        return this.mValue;
    }
}
