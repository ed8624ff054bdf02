/*
 * Maps font weights to codes, BOLD 0 and NORMAL 1, and back; fromValue returns null for any other
 * code, for example 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FontWeight
{
		BOLD(0),
		NORMAL(1);
		
		private final int mValue;
		private FontWeight(int value)
		{
			mValue = value;
		}
		
		public static FontWeight fromValue(int value)
		{
			FontWeight result = null;
			
			for (FontWeight item : FontWeight.values()) 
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
