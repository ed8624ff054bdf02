package com.esri.arcgisruntime.internal.jni;

/**
 * The kind of service layer a map service sublayer is.
 */
public enum CoreArcGISMapServiceSublayerType
{
	UNKNOWN(-1),
	FEATURELAYER(0),
	TABLE(1),
	GROUPLAYER(2),
	RASTERLAYER(3),
	NETWORKANALYSISLAYER(4);
	
	private final int mValue;
	private CoreArcGISMapServiceSublayerType(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreArcGISMapServiceSublayerType fromValue(int value)
	{
		CoreArcGISMapServiceSublayerType result = null;
		
		for (CoreArcGISMapServiceSublayerType item : CoreArcGISMapServiceSublayerType.values()) 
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
