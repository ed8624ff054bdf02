package com.esri.arcgisruntime.internal.jni;

/**
 * Native types of KML nodes, used to pick the node wrapper.
 */
public enum KMLObjectType
{
	KMLDOCUMENT(0),
	KMLFOLDER(1),
	KMLGROUNDOVERLAY(2),
	KMLNETWORKLINK(3),
	KMLPHOTOOVERLAY(4),
	KMLPLACEMARK(5),
	KMLSCREENOVERLAY(6),
	KMLTOUR(7),
	UNKNOWN(-1);
	
	private final int mValue;
	private KMLObjectType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static KMLObjectType fromValue(int value)
	{
		KMLObjectType result = null;
		
		for (KMLObjectType item : KMLObjectType.values()) 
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
