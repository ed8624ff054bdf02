/*
 * Maps font styles to codes 0 to 2 and back; fromValue returns null for any unmatched code, so
 * callers must handle a null result.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FontStyle
{
		ITALIC(0),
		NORMAL(1),
		OBLIQUE(2);
		
		private final int mValue;
		private FontStyle(int value)
		{
			mValue = value;
		}
		
		public static FontStyle fromValue(int value)
		{
			FontStyle result = null;
			
			for (FontStyle item : FontStyle.values()) 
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
