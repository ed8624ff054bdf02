package com.esri.arcgisruntime.internal.jni;

/**
 * Preset color ramps for raster renderers.
 */
public enum PresetColorRampType
{
	NONE(0),
	ELEVATION(1),
	DEMLIGHT(2),
	DEMSCREEN(3);
	
	private final int mValue;
	private PresetColorRampType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static PresetColorRampType fromValue(int value)
	{
		PresetColorRampType result = null;
		
		for (PresetColorRampType item : PresetColorRampType.values()) 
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
