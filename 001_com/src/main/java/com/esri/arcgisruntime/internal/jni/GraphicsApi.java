package com.esri.arcgisruntime.internal.jni;

/**
 * The graphics API the native core renders with, chosen at start-up.
 */
public enum GraphicsApi
{
	DX11(0),
	OGL(1);
	
	private final int mValue;
	private GraphicsApi(int value)
	{
		mValue = value;
	}
	
	/**
	 * Returns null for any value with no matching constant.
	 */
	public static GraphicsApi fromValue(int value)
	{
		GraphicsApi result = null;
		
		for (GraphicsApi item : GraphicsApi.values()) 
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
