/*
 * Converts text decorations to and from integer codes, LINETHROUGH 0, NONE 1 and UNDERLINE 2;
 * fromValue returns null for any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TextDecoration 
{
	LINETHROUGH(0),
	NONE(1),
	UNDERLINE(2);
	
	private final int mValue;
	private TextDecoration(int value)
	{
		mValue = value;
	}
	
	public static TextDecoration fromValue(int value)
	{
		TextDecoration result = null;
		
		for (TextDecoration item : TextDecoration.values()) 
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
