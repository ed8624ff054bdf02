package com.esri.arcgisruntime.internal.jni;

/**
 * How a mosaic rule resolves cells where rasters overlap.
 */
public enum CoreMosaicOperation
{
	FIRST(0),
	LAST(1),
	MIN(2),
	MAX(3),
	MEAN(4),
	BLEND(5),
	SUM(6);
	
	private final int mValue;
	private CoreMosaicOperation(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreMosaicOperation fromValue(int value)
	{
		CoreMosaicOperation result = null;
		
		for (CoreMosaicOperation item : CoreMosaicOperation.values()) 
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
