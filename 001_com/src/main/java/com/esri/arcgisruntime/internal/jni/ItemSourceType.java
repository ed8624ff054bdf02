/*
 * Maps item source kinds to codes -1 to 1; fromValue returns null, not UNKNOWN, for any code
 * outside that range.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ItemSourceType  {
	UNKNOWN(-1),
	PORTALITEM(0),
	LOCALITEM(1);
	
	private final int mValue;
	private ItemSourceType(int value)
	{
		mValue = value;
	} 
	
	public static ItemSourceType fromValue(int value)
	{
		ItemSourceType result = null;
		
		for (ItemSourceType item : ItemSourceType.values()) 
		{
			if (value == item.mValue)
			{
				result = item;
				break;
			}
		}  
		
		return result;
	}
}
