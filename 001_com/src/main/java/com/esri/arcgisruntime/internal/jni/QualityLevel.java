/*
 * Maps quality levels to codes 0 to 4, from NONE to BEST; fromValue returns null for any other
 * code, and no getter exposes the codes.
 */
package com.esri.arcgisruntime.internal.jni;

public enum QualityLevel
{
	NONE(0),
	FASTEST(1),
	FAST(2),
	NORMAL(3),
	BEST(4);
	
	private final int mValue;
	private QualityLevel(int value)
	{
		mValue = value;
	}
	
	public static QualityLevel fromValue(int value)
	{
		QualityLevel result = null;
		
		for (QualityLevel item : QualityLevel.values()) 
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
