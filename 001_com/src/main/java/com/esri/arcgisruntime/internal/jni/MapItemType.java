package com.esri.arcgisruntime.internal.jni;

/**
 * Maps map item kinds to integer codes so that a code can be turned back into a constant; no
 * getter exposes a constant's code.
 */
public enum MapItemType 
{
	LAYER(0),
	TABLE(1),
	GROUPLAYER(2),
	ANNOTATIONLAYER(3),
	UNKNOWN(-1);
	
	private final int mValue;
	private MapItemType(int value)
	{
		mValue = value;
	}
	
	/**
	 * UNKNOWN is -1; codes outside -1 to 3 return null.
	 */
	public static MapItemType fromValue(int value)
	{
		MapItemType result = null;
		
		// A linear scan is enough for five constants, and the distinct codes mean the break only
		// ends the search early.
		for (MapItemType item : MapItemType.values()) 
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
