package com.esri.arcgisruntime.internal.jni;

/**
 * When a KML network link refreshes its content.
 */
public enum CoreKMLRefreshMode
{
	ONCHANGE(0),
	ONINTERVAL(1),
	ONEXPIRE(2);
	
	private final int mValue;
	private CoreKMLRefreshMode(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreKMLRefreshMode fromValue(int value)
	{
		CoreKMLRefreshMode result = null;
		
		for (CoreKMLRefreshMode item : CoreKMLRefreshMode.values()) 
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
