package com.esri.arcgisruntime.internal.jni;

/**
 * The graphic a KML placemark is drawn with.
 */
public enum GraphicType
{
	NONE(0),
	POINT(1),
	EXTRUDEDPOINT(2),
	POLYLINE(3),
	EXTRUDEDPOLYLINE(4),
	POLYGON(5),
	EXTRUDEDPOLYGON(6),
	MODEL(7),
	MULTIGEOMETRY(8);
	
	private final int mValue;
	private GraphicType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GraphicType fromValue(int value)
	{
		GraphicType result = null;
		
		for (GraphicType item : GraphicType.values()) 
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
