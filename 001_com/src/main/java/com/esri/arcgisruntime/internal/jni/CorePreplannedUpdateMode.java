package com.esri.arcgisruntime.internal.jni;

/**
 * How a preplanned offline map gets updates.
 */
public enum CorePreplannedUpdateMode
{
	NOUPDATES(0),
	SYNCWITHFEATURESERVICES(1),
	DOWNLOADSCHEDULEDUPDATES(2);
	
	private final int mValue;
	private CorePreplannedUpdateMode(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CorePreplannedUpdateMode fromValue(int value)
	{
		CorePreplannedUpdateMode result = null;
		
		for (CorePreplannedUpdateMode item : CorePreplannedUpdateMode.values()) 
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
