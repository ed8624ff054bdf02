/*
 * Maps geometry dimensions to codes 0 to 3, with UNKNOWN at -1; fromValue scans values() and
 * returns null when nothing matches.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryDimension
{
	POINT(0),
	CURVE(1),
	AREA(2),
	VOLUME(3),
	UNKNOWN(-1);
	
	private final int mValue;
	private GeometryDimension(int value)
	{
		mValue = value;
	}
	
	public static GeometryDimension fromValue(int value)
	{
		GeometryDimension result = null;
		
		for (GeometryDimension item : GeometryDimension.values()) 
		{
			if (value == item.mValue)
			{
				result = item;
				break;
			}
		}  
		
		return result;
	}
}
