/*
 * Maps field data types to integer codes -1 to 13 in both directions: getValue returns a
 * constant's code, and fromValue scans values() for it, giving null for codes outside that range.
 */
package com.esri.arcgisruntime.internal.jni;

public enum FieldType
{
	UNKNOWN(-1),
	INT16(0),
	INT32(1),
	INT64(2),
	GUID(3),
	FLOAT32(4),
	FLOAT64(5),
	DATE(6),
	TEXT(7),
	OID(8),
	GLOBALID(9),
	BLOB(10),
	GEOMETRY(11),
	RASTER(12),
	XML(13);
	
	private final int mValue;
	private FieldType(int value)
	{
		mValue = value;
	}
	
	public static FieldType fromValue(int value)
	{
		FieldType result = null;
		
		for (FieldType item : FieldType.values()) 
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
