/*
 * Maps job states to codes 0 to 4; fromValue scans values() and returns null for any unmatched
 * code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum JobStatus
{
	NOTSTARTED(0),
	STARTED(1),
	PAUSED(2),
	SUCCEEDED(3),
	FAILED(4);
	
	private final int mValue;
	private JobStatus(int value)
	{
		mValue = value;
	}
	
	public static JobStatus fromValue(int value)
	{
		JobStatus result = null;
		
		for (JobStatus item : JobStatus.values()) 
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
