/*
 * Exposes the properties of a native three-dimensional marker symbol: anchor position, color,
 * width, height and depth, and heading, pitch and roll. Each accessor forwards to a static native
 * method on the symbol's handle. The anchor converts between the enum and its int value, and color
 * is wrapped with CoreColor.fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMarkerSceneSymbol extends CoreSymbol
{
	/**
	 * Protected and empty, so the handle must be set by a subclass or through the superclass.
	 */
	protected CoreMarkerSceneSymbol()
	{

	}

	public SceneSymbolAnchorPosition getAnchorPosition()
	{
		// The native int is mapped back to the enum with fromValue.
		return SceneSymbolAnchorPosition.fromValue(nativeGetAnchorPosition(getHandle()));
	}


	public void setAnchorPosition(SceneSymbolAnchorPosition position)
	{
		// position must be non-null; position.getValue() is called before the native setter.
		nativeSetAnchorPosition(getHandle(), position.getValue());
	}


	public CoreColor getColor()
	{
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}


	public void setColor(CoreColor color)
	{
		// A null color is sent as handle 0.
		nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
	}


	/**
	 * Dimensions are doubles, while heading, pitch and roll below are floats, matching the native
	 * signatures.
	 */
	public double getDepth()
	{
		return nativeGetDepth(getHandle());
	}


	public void setDepth(double depth)
	{
		nativeSetDepth(getHandle(), depth);
	}


	public float getHeading()
	{
		return nativeGetHeading(getHandle());
	}


	public void setHeading(float heading)
	{
		// The float is passed through unchanged; no range is enforced on the Java side.
		nativeSetHeading(getHandle(), heading);
	}


	public double getHeight()
	{
		return nativeGetHeight(getHandle());
	}


	public void setHeight(double height)
	{
		nativeSetHeight(getHandle(), height);
	}


	public float getPitch()
	{
		return nativeGetPitch(getHandle());
	}


	public void setPitch(float pitch)
	{
		nativeSetPitch(getHandle(), pitch);
	}


	public float getRoll()
	{
		return nativeGetRoll(getHandle());
	}


	public void setRoll(float roll)
	{
		nativeSetRoll(getHandle(), roll);
	}


	public double getWidth()
	{
		return nativeGetWidth(getHandle());
	}


	public void setWidth(double width)
	{
		nativeSetWidth(getHandle(), width);
	}


	/**
	 * Each native method takes the symbol handle first, then the new value for setters.
	 */
	private static native int nativeGetAnchorPosition(long p0);

	private static native void nativeSetAnchorPosition(long p0, int p1);

	private static native long nativeGetColor(long p0);

	private static native void nativeSetColor(long p0, long p1);

	private static native double nativeGetDepth(long p0);

	private static native void nativeSetDepth(long p0, double p1);

	private static native float nativeGetHeading(long p0);

	private static native void nativeSetHeading(long p0, float p1);

	private static native double nativeGetHeight(long p0);

	private static native void nativeSetHeight(long p0, double p1);

	private static native float nativeGetPitch(long p0);

	private static native void nativeSetPitch(long p0, float p1);

	private static native float nativeGetRoll(long p0);

	private static native void nativeSetRoll(long p0, float p1);

	private static native double nativeGetWidth(long p0);

	private static native void nativeSetWidth(long p0, double p1);
}
