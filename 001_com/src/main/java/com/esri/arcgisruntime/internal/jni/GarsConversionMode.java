package com.esri.arcgisruntime.internal.jni;

/**
 * Which point of a GARS cell a coordinate converts to.
 */
public enum GarsConversionMode
{
	LOWERLEFT(0),
	CENTER(1);
	
	private final int mValue;
	private GarsConversionMode(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GarsConversionMode fromValue(int value)
	{
		GarsConversionMode result = null;
		
		for (GarsConversionMode item : GarsConversionMode.values()) 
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
