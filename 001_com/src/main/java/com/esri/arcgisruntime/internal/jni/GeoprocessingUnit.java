package com.esri.arcgisruntime.internal.jni;

/**
 * Linear units a geoprocessing linear unit parameter can carry.
 */
public enum GeoprocessingUnit
{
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
	private GeoprocessingUnit(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GeoprocessingUnit fromValue(int value)
	{
		GeoprocessingUnit result = null;
		
		for (GeoprocessingUnit item : GeoprocessingUnit.values()) 
		{
			if (value == item.mValue)
			{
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
}
