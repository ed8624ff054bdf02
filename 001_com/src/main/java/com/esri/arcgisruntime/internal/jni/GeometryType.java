/*
 * Converts geometry types to and from integer codes 1 to 5, with UNKNOWN at -1; fromValue gives
 * null for a code such as 0 that matches no constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryType
{
	POINT(1),
	ENVELOPE(2),
	POLYLINE(3),
	POLYGON(4),
	MULTIPOINT(5),
	UNKNOWN(-1);
	
	private final int mValue;
	private GeometryType(int value)
	{
		mValue = value;
	}
	
	public static GeometryType fromValue(int value)
	{
		GeometryType result = null;
		
		for (GeometryType item : GeometryType.values()) 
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
