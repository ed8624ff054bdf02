/*
 * Maps mobile map kinds to codes -1 to 2; fromValue returns null rather than UNKNOWN when no code
 * matches.
 */
package com.esri.arcgisruntime.internal.jni;

public enum MobileMapType 
{
	UNKNOWN(-1),
	MOBILEMAP(0),
	MOBILESCENE(1),
	MOBILEMAPPACKAGE(2);
	
	private final int mValue;
	private MobileMapType(int value)
	{
		mValue = value;
	}
	
	public static MobileMapType fromValue(int value)
	{
		MobileMapType result = null;
		
		for (MobileMapType item : MobileMapType.values()) 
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
