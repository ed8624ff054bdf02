/*
 * Holds a handle that the public constructor gets from native code built from the given min and
 * max values.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePercentClipStretchParameters extends CoreStretchParameters{
	private CorePercentClipStretchParameters () {}
	private static native long nativeCreateWithMinAndMax(double min, double max);

	public CorePercentClipStretchParameters(double min, double max)
	{
		this.handle = nativeCreateWithMinAndMax(min, max);
	}
}
