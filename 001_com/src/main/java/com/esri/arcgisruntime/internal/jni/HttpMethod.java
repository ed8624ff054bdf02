/*
 * Maps HTTP methods to codes 0 to 3; fromValue returns null for an unmatched code instead of
 * UNKNOWN, whose own code is 3.
 */
package com.esri.arcgisruntime.internal.jni;

public enum HttpMethod
{
	GET(0),
	POST(1),
	MULTIPARTPOST(2),
	UNKNOWN(3);
	
	private final int mValue;
	private HttpMethod(int value)
	{
		mValue = value;
	}
	
	public static HttpMethod fromValue(int value)
	{
		HttpMethod result = null;
		
		for (HttpMethod item : HttpMethod.values()) 
		{
			if (value == item.mValue)
			{
				result = item;
				break;
			}
		}  
		
		return result;
	}
};
