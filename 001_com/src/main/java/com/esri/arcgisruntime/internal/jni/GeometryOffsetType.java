package com.esri.arcgisruntime.internal.jni;

/**
 * How the corners of an offset geometry are joined.
 */
public enum GeometryOffsetType
{
	MITERED(0),
	BEVELLED(1),
	ROUNDED(2),
	SQUARED(3);
	
	private final int mValue;
	private GeometryOffsetType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GeometryOffsetType fromValue(int value)
	{
		GeometryOffsetType result = null;
		
		for (GeometryOffsetType item : GeometryOffsetType.values()) 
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
