/*
 * Pairs each geodetic curve type with an integer code 0 to 4, readable only through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeodeticCurveType {
	GEODESIC(0),
	LOXODROME(1),
	GREATELLIPTIC(2),
	NORMALSECTION(3),
	SHAPEPRESERVING(4);

	private final int mValue;

	private GeodeticCurveType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
