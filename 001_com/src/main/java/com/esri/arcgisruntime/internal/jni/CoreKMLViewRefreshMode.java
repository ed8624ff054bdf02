package com.esri.arcgisruntime.internal.jni;

/**
 * When a KML network link refreshes after the view changes.
 */
public enum CoreKMLViewRefreshMode
{
	NEVER(0),
	ONSTOP(1),
	ONREQUEST(2),
	ONREGION(3);
	
	private final int mValue;
	private CoreKMLViewRefreshMode(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreKMLViewRefreshMode fromValue(int value)
	{
		CoreKMLViewRefreshMode result = null;
		
		for (CoreKMLViewRefreshMode item : CoreKMLViewRefreshMode.values()) 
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
