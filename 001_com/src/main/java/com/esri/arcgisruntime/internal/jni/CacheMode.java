/*
 * Maps cache modes to integer codes 0 to 3 and back, with getValue returning a constant's code and
 * fromValue scanning values() for a match, giving null for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CacheMode
{
	UNDEFINED(0),
	ONINTERACTIONCACHE(1),
	ONINTERACTIONNOCACHE(2),
	MANUALCACHE(3);
	
	private final int mValue;
	private CacheMode(int value)
	{
		mValue = value;
	}
	
	public static CacheMode fromValue(int value)
	{
		CacheMode result = null;
		
		for (CacheMode item : CacheMode.values()) 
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
