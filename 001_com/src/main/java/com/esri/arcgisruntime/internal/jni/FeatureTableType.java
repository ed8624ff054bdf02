/*
 * Maps feature table kinds to integer codes -1 to 5, and fromValue returns the constant whose code
 * matches, or null for any other code. Conversion runs one way only, since no getter exposes the
 * code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FeatureTableType
{
	UNKNOWN(-1),
	FEATURETABLE(0),
	SERVICEFEATURETABLE(1),
	GEODATABASEFEATURETABLE(2),
	FEATURECOLLECTIONTABLE(3),
	GEOPACKAGEFEATURETABLE(4),
	SHAPEFILEFEATURETABLE(5);
	
	private final int mValue;
	private FeatureTableType(int value)
	{
		mValue = value;
	}
	
	public static FeatureTableType fromValue(int value)
	{
		FeatureTableType result = null;
		
		for (FeatureTableType item : FeatureTableType.values()) 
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
