package com.esri.arcgisruntime.internal.jni;

/**
 * Which scheduled updates a preplanned offline map downloads.
 */
public enum CorePreplannedScheduledUpdatesOption
{
	NOUPDATES(0),
	DOWNLOADALLUPDATES(1);
	
	private final int mValue;
	private CorePreplannedScheduledUpdatesOption(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CorePreplannedScheduledUpdatesOption fromValue(int value)
	{
		CorePreplannedScheduledUpdatesOption result = null;
		
		for (CorePreplannedScheduledUpdatesOption item : CorePreplannedScheduledUpdatesOption.values()) 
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
