package com.esri.arcgisruntime.internal.jni;

/**
 * How a table join sublayer source joins its tables.
 */
public enum JoinType
{
	INNERJOIN(0),
	LEFTOUTERJOIN(1);
	
	private final int mValue;
	private JoinType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static JoinType fromValue(int value)
	{
		JoinType result = null;
		
		for (JoinType item : JoinType.values()) 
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
