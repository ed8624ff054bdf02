package com.esri.arcgisruntime.internal.jni;

/**
 * How a KML color style applies its color.
 */
public enum CoreKMLColorMode
{
	NORMAL(0),
	RANDOM(1);
	
	private final int mValue;
	private CoreKMLColorMode(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreKMLColorMode fromValue(int value)
	{
		CoreKMLColorMode result = null;
		
		for (CoreKMLColorMode item : CoreKMLColorMode.values()) 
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
