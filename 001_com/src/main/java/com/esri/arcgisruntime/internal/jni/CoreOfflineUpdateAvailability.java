package com.esri.arcgisruntime.internal.jni;

/**
 * Whether updates are available for offline data.
 */
public enum CoreOfflineUpdateAvailability
{
	AVAILABLE(0),
	NONE(1),
	INDETERMINATE(2);
	
	private final int mValue;
	private CoreOfflineUpdateAvailability(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreOfflineUpdateAvailability fromValue(int value)
	{
		CoreOfflineUpdateAvailability result = null;
		
		for (CoreOfflineUpdateAvailability item : CoreOfflineUpdateAvailability.values()) 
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
