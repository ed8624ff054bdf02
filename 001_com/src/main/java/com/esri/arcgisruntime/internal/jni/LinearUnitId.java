/*
 * Converts linear unit identifiers to and from codes 0 to 10, in declaration order; getValue gives
 * the code, and fromValue returns null for codes outside that range.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LinearUnitId {
	CENTIMETER(0),
	DECIMETER(1),
	KILOMETER(2),
	METER(3),
	MILLIMETER(4),
	POINT(5),
	USNAUTICALMILE(6),
	USSURVEYFOOT(7),
	USSURVEYINCH(8),
	USSURVEYMILE(9),
	USSURVEYYARD(10);

	private final int mValue;

	private LinearUnitId(int value) {
		mValue = value;
	}

	public static LinearUnitId fromValue(int value) {
		LinearUnitId result = null;

		for (LinearUnitId item : LinearUnitId.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
