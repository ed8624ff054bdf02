package com.esri.arcgisruntime.internal.jni;

/**
 * Native object types that the wrappers switch on to pick a subclass.
 */
public enum ObjectType
{
	ARCGISFEATURE(0),
	FEATURE(1),
	RGBCOLOR(2),
	GLOBECAMERACONTROLLER(3),
	ORBITGEOELEMENTCAMERACONTROLLER(4),
	ORBITLOCATIONCAMERACONTROLLER(5),
	GEOGRAPHICTRANSFORMATION(6),
	UNKNOWN(-1);
	
	private final int mValue;
	private ObjectType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static ObjectType fromValue(int value)
	{
		ObjectType result = null;
		
		for (ObjectType item : ObjectType.values()) 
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
