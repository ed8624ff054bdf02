/*
 * Maps layer id info kinds to codes -1 to 2. Conversion runs only from code to constant, since the
 * enum exposes no getter for its code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LayerIdInfoType 
{
	IDINFO(0),
	MAPSERVICELAYERIDINFO(1),
	FEATURESERVICELAYERIDINFO(2),
	UNKNOWN(-1);
	
	private final int mValue;
	private LayerIdInfoType(int value)
	{
		mValue = value;
	}
	
	/**
	 * UNKNOWN is -1; any code other than -1, 0, 1 or 2 returns null.
	 */
	public static LayerIdInfoType fromValue(int value)
	{
		LayerIdInfoType result = null;
		
		for (LayerIdInfoType item : LayerIdInfoType.values()) 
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
