/*
 * Converts geoprocessing parameter types to and from integer codes 0 to 10, in declaration order.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeoprocessingParameterType {
	GEOPROCESSINGBOOLEAN(0),
	GEOPROCESSINGDATAFILE(1),
	GEOPROCESSINGDATE(2),
	GEOPROCESSINGDOUBLE(3),
	GEOPROCESSINGFEATURES(4),
	GEOPROCESSINGLINEARUNIT(5),
	GEOPROCESSINGLONG(6),
	GEOPROCESSINGMULTIVALUE(7),
	GEOPROCESSINGRASTER(8),
	GEOPROCESSINGSTRING(9),
	GEOPROCESSINGUNKNOWNPARAMETER(10);

	private final int mValue;

	private GeoprocessingParameterType(int value) {
		mValue = value;
	}

	/**
	 * Scans values() for the matching code. A code outside 0 to 10 returns null rather than
	 * GEOPROCESSINGUNKNOWNPARAMETER, which is returned only for code 10.
	 */
	public static GeoprocessingParameterType fromValue(int value) {
		GeoprocessingParameterType result = null;

		for (GeoprocessingParameterType item : GeoprocessingParameterType.values()) {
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
