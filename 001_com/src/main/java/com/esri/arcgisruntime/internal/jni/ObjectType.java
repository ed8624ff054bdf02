package com.esri.arcgisruntime.internal.jni;

/**
 * Native object types that the wrappers switch on to pick a subclass.
 */
public enum ObjectType
{
	ARCGISFEATURE(0),
	FEATURE(1),
	FEATURECOLLECTIONTABLE(2),
	FEATURETABLE(3),
	GEOPACKAGEFEATURETABLE(4),
	GEODATABASEFEATURETABLE(5),
	SERVICEFEATURETABLE(6),
	SHAPEFILEFEATURETABLE(7),
	ARRAY(8),
	ARRAYOBSERVABLE(9),
	GEOGRAPHICTRANSFORMATION(10),
	RGBCOLOR(11),
	GLOBECAMERACONTROLLER(12),
	ORBITGEOELEMENTCAMERACONTROLLER(13),
	ORBITLOCATIONCAMERACONTROLLER(14),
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
