/*
 * Maps license authorization kinds to codes 0 to 2; fromValue returns null for any other code, and
 * no getter exposes the code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LicenseAuthType
{
	DEVELOPER(0),
	NAMEDUSER(1),
	LICENSEKEY(2);
	
	private final int mValue;
	private LicenseAuthType(int value)
	{
		mValue = value;
	}
	
	public static LicenseAuthType fromValue(int value)
	{
		LicenseAuthType result = null;
		
		for (LicenseAuthType item : LicenseAuthType.values()) 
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
