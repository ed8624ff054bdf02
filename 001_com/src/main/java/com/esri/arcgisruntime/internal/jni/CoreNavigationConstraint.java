package com.esri.arcgisruntime.internal.jni;

/**
 * Limits on camera navigation in a scene.
 */
public enum CoreNavigationConstraint
{
	NONE(0),
	STAYABOVE(1);
	
	private final int mValue;
	private CoreNavigationConstraint(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static CoreNavigationConstraint fromValue(int value)
	{
		CoreNavigationConstraint result = null;
		
		for (CoreNavigationConstraint item : CoreNavigationConstraint.values()) 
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
