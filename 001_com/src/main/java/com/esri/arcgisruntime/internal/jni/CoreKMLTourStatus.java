package com.esri.arcgisruntime.internal.jni;

/**
 * The play state of a KML tour.
 */
public enum CoreKMLTourStatus
{
	NOTINITIALIZED(0),
	INITIALIZING(1),
	INITIALIZED(2),
	PLAYING(3),
	PAUSED(4),
	COMPLETED(5);
	
	private final int mValue;
	private CoreKMLTourStatus(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreKMLTourStatus fromValue(int value)
	{
		CoreKMLTourStatus result = null;
		
		for (CoreKMLTourStatus item : CoreKMLTourStatus.values()) 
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
