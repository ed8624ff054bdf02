package com.esri.arcgisruntime.internal.jni;

/**
 * Which features a generate layer option takes.
 */
public enum QueryOption
{
	ALL(0),
	NONE(1),
	USEFILTER(2);
	
	private final int mValue;
	private QueryOption(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static QueryOption fromValue(int value)
	{
		QueryOption result = null;
		
		for (QueryOption item : QueryOption.values()) 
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
