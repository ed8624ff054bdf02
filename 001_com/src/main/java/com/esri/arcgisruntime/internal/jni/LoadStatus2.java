/*
 * Maps load states to codes 0 to 3, with UNKNOWN at -1; fromValue returns null, not UNKNOWN, for
 * any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LoadStatus2
{
	LOADED(0),
	LOADING(1),
	FAILEDTOLOAD(2),
	NOTLOADED(3),
	UNKNOWN(-1);
	
	private final int mValue;
	private LoadStatus2(int value)
	{
		mValue = value;
	}
	
	public static LoadStatus2 fromValue(int value)
	{
		LoadStatus2 result = null;
		
		for (LoadStatus2 item : LoadStatus2.values()) 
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
