package com.esri.arcgisruntime.internal.jni;

/**
 * Where a grid places its labels.
 */
public enum LabelPosition
{
	GEOGRAPHIC(0),
	BOTTOMLEFT(1),
	TOPLEFT(2),
	BOTTOMRIGHT(3),
	TOPRIGHT(4),
	CENTER(5),
	ALLSIDES(6);
	
	private final int mValue;
	private LabelPosition(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static LabelPosition fromValue(int value)
	{
		LabelPosition result = null;
		
		for (LabelPosition item : LabelPosition.values()) 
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
