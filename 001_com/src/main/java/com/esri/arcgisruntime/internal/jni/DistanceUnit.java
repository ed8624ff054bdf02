/*
 * Pairs distance units with integer codes that are not sequential, so fromValue does a linear scan
 * of values(). An unmatched code such as 1 returns null, not OTHER.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DistanceUnit
{
	OTHER(0),
	CENTIMETERS(1033),
	FEET(9002),
	INCHES(109008),
	KILOMETERS(9036),
	METERS(9001),
	MILES(9093),
	MILLIMETERS(1025),
	NAUTICALMILES(9030),
	YARDS(9096);
	
	private final int mValue;
	private DistanceUnit(int value)
	{
		mValue = value;
	}
	
	public static DistanceUnit fromValue(int value)
	{
		DistanceUnit result = null;
		
		for (DistanceUnit item : DistanceUnit.values()) 
		{
			if (value == item.mValue)
			{
				result = item;
				break;
			}
		}  
		
		return result;
	}
	
	public int getValue() { return mValue; }
}
