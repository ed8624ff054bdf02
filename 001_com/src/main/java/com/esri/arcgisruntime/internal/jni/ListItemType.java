package com.esri.arcgisruntime.internal.jni;

/**
 * How a KML container shows its children in a list.
 */
public enum ListItemType
{
	CHECK(0),
	RADIOFOLDER(1),
	CHECKHIDECHILDREN(2);
	
	private final int mValue;
	private ListItemType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static ListItemType fromValue(int value)
	{
		ListItemType result = null;
		
		for (ListItemType item : ListItemType.values()) 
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
