package com.esri.arcgisruntime.internal.jni;

/**
 * Whether a network dataset supports directions.
 */
public enum CoreNetworkDirectionsSupport
{
	UNKNOWN(-1),
	UNSUPPORTED(0),
	SUPPORTED(1);
	
	private final int mValue;
	private CoreNetworkDirectionsSupport(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreNetworkDirectionsSupport fromValue(int value)
	{
		CoreNetworkDirectionsSupport result = null;
		
		for (CoreNetworkDirectionsSupport item : CoreNetworkDirectionsSupport.values()) 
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
