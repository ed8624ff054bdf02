package com.esri.arcgisruntime.internal.jni;

/**
 * Geometry types of a KML geometry.
 */
public enum KMLGeometryType
{
	POINT(0),
	POLYLINE(1),
	POLYGON(2),
	MODEL(3);
	
	private final int mValue;
	private KMLGeometryType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static KMLGeometryType fromValue(int value)
	{
		KMLGeometryType result = null;
		
		for (KMLGeometryType item : KMLGeometryType.values()) 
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
