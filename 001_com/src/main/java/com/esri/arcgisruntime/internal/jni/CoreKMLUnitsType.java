package com.esri.arcgisruntime.internal.jni;

/**
 * Units of a KML screen or overlay position.
 */
public enum CoreKMLUnitsType
{
	FRACTION(0),
	PIXELS(1),
	INSETPIXELS(2);
	
	private final int mValue;
	private CoreKMLUnitsType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreKMLUnitsType fromValue(int value)
	{
		CoreKMLUnitsType result = null;
		
		for (CoreKMLUnitsType item : CoreKMLUnitsType.values()) 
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
