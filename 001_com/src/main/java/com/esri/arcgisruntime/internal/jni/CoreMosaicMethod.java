package com.esri.arcgisruntime.internal.jni;

/**
 * How a mosaic rule orders the rasters of a mosaic dataset.
 */
public enum CoreMosaicMethod
{
	NONE(0),
	CENTER(1),
	NADIR(2),
	VIEWPOINT(3),
	ATTRIBUTE(4),
	LOCKRASTER(5),
	NORTHWEST(6),
	SEAMLINE(7);
	
	private final int mValue;
	private CoreMosaicMethod(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreMosaicMethod fromValue(int value)
	{
		CoreMosaicMethod result = null;
		
		for (CoreMosaicMethod item : CoreMosaicMethod.values()) 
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
