/*
 * Maps geometry builder kinds to codes 1 to 5, with UNKNOWN at -1. fromValue returns null for
 * unmatched codes, including 0, rather than UNKNOWN.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeometryBuilderType
{
	POINTBUILDER(1),
	ENVELOPEBUILDER(2),
	POLYLINEBUILDER(3),
	POLYGONBUILDER(4),
	MULTIPOINTBUILDER(5),
	UNKNOWN(-1);
	
	private final int mValue;
	private GeometryBuilderType(int value)
	{
		mValue = value;
	}
	
	public static GeometryBuilderType fromValue(int value)
	{
		GeometryBuilderType result = null;
		
		for (GeometryBuilderType item : GeometryBuilderType.values()) 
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
