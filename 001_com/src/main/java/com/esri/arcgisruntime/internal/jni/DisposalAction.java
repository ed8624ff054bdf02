/*
 * Pairs each disposal action with an integer code, RECYCLE 0 and SAVE 1.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DisposalAction
{
	RECYCLE(0),
	SAVE(1);
	
	private final int mValue;
	private DisposalAction(int value)
	{
		mValue = value;
	}
	
	public int getValue()
	{
		return mValue;
	}
};
