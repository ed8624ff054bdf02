/*
 * Converts symbolization modes to and from integer codes, DYNAMIC 0 and STATIC 1; fromValue scans
 * values() and returns null for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SymbolizationMode
{
	DYNAMIC(0),
	STATIC(1);
	
	private final int mValue;
	private SymbolizationMode(int value)
	{
		mValue = value;
	}
	
	public static SymbolizationMode fromValue(int value)
	{
		SymbolizationMode result = null;
		
		for (SymbolizationMode item : SymbolizationMode.values()) 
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
};
