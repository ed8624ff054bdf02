/*
 * Converts geoprocessing execution modes to and from integer codes, ASYNCHRONOUSSUBMIT 0 and
 * SYNCHRONOUSEXECUTE 1; fromValue scans values() and returns null for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeoprocessingExecutionMode 
{
	ASYNCHRONOUSSUBMIT(0), 
	SYNCHRONOUSEXECUTE(1);
	
	private final int mValue;
	private GeoprocessingExecutionMode(int value)
	{
		mValue = value;
	}
	
	public static GeoprocessingExecutionMode fromValue(int value) {
		GeoprocessingExecutionMode result = null;

		for (GeoprocessingExecutionMode item : GeoprocessingExecutionMode.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		return result;
	}
	
	public int getValue() 
	{
		return mValue;
	}
};
