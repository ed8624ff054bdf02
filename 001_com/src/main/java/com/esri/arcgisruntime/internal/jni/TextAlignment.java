/*
 * Converts text alignments to and from codes 0 to 3; fromValue scans values() for the code and
 * returns null when none matches.
 */
package com.esri.arcgisruntime.internal.jni;

public enum TextAlignment
{
		CENTER(0),
		JUSTIFY(1),
		LEFT(2),
		RIGHT(3);
		
		private final int mValue;
		private TextAlignment(int value)
		{
			mValue = value;
		}
		
		public static TextAlignment fromValue(int value)
		{
			TextAlignment result = null;
			
			for (TextAlignment item : TextAlignment.values()) 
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
