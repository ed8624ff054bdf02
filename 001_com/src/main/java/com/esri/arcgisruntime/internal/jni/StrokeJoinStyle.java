/*
 * Pairs each stroke join style with an integer code 0 to 3, readable only through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum StrokeJoinStyle
{
		MITERED(0),
		BEVELLED(1),
		ROUNDED(2),
		SQUARED(3);
		
		private final int mValue;
		private StrokeJoinStyle(int value)
		{
			mValue = value;
		}
		
		public int getValue()
		{
			return mValue;
		}
};
