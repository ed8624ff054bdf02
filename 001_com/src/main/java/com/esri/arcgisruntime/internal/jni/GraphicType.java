package com.esri.arcgisruntime.internal.jni;

/**
 * The graphic a KML placemark is drawn with.
 */
public enum GraphicType
{
	NONE(0),
	POINT(1),
	POLYLINE(2),
	POLYGON(3),
	EXTRUDEDPOINT(4),
	EXTRUDEDPOLYLINE(5),
	EXTRUDEDPOLYGON(6),
	MULTIGEOMETRY(7),
	MODEL(8);
	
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
