package com.esri.arcgisruntime.internal.jni;

/**
 * Whether a geoprocessing parameter is an input or an output.
 */
public enum GeoprocessingParameterDirection
{
	INPUT(0),
	OUTPUT(1);
	
	private final int mValue;
	private GeoprocessingParameterDirection(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GeoprocessingParameterDirection fromValue(int value)
	{
		GeoprocessingParameterDirection result = null;
		
		for (GeoprocessingParameterDirection item : GeoprocessingParameterDirection.values()) 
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
