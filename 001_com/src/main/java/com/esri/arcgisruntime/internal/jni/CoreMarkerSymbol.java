/*
 * Exposes the properties of a native two-dimensional marker symbol: angle, angle alignment, x and
 * y offsets, leader-line offsets and rotation type. Every accessor is a direct call to a static
 * native method on the symbol's handle. Enum properties cross the boundary as ints, read back with
 * fromValue and written with getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMarkerSymbol extends CoreSymbol
{
	/**
	 * Protected and empty; the handle comes from a subclass or the superclass.
	 */
	protected CoreMarkerSymbol()
	{

	}

	public float getAngle()
	{
		return nativeGetAngle(getHandle());
	}


	public void setAngle(float angle_degrees)
	{
		// The angle is forwarded unchanged; no wrapping or range check is applied on the Java
		// side.
		nativeSetAngle(getHandle(), angle_degrees);
	}


	public SymbolAngleAlignment getAngleAlignment()
	{
		return SymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
	}


	public void setAngleAlignment(SymbolAngleAlignment alignment)
	{
		// alignment must be non-null, because alignment.getValue() is called unconditionally.
		nativeSetAngleAlignment(getHandle(), alignment.getValue());
	}


	public float getLeaderOffsetX()
	{
		return nativeGetLeaderOffsetX(getHandle());
	}


	public void setLeaderOffsetX(float offset)
	{
		// The leader offset pair is stored natively and separately from the offset pair set by
		// setOffsetX and setOffsetY.
		nativeSetLeaderOffsetX(getHandle(), offset);
	}


	public float getLeaderOffsetY()
	{
		return nativeGetLeaderOffsetY(getHandle());
	}


	public void setLeaderOffsetY(float offset)
	{
		nativeSetLeaderOffsetY(getHandle(), offset);
	}


	public float getOffsetX()
	{
		return nativeGetOffsetX(getHandle());
	}


	public void setOffsetX(float offset)
	{
		nativeSetOffsetX(getHandle(), offset);
	}


	public float getOffsetY()
	{
		return nativeGetOffsetY(getHandle());
	}


	public void setOffsetY(float offset)
	{
		nativeSetOffsetY(getHandle(), offset);
	}


	public RotationType getRotationType()
	{
		return RotationType.fromValue(nativeGetRotationType(getHandle()));
	}


	public void setRotationType(RotationType type)
	{
		// type must be non-null, because type.getValue() runs before the native call and a null
		// type throws NullPointerException.
		nativeSetRotationType(getHandle(), type.getValue());
	}


	/**
	 * Each native method takes the symbol handle first.
	 */
	private static native float nativeGetAngle(long p0);

	private static native void nativeSetAngle(long p0, float p1);

	private static native int nativeGetAngleAlignment(long p0);

	private static native void nativeSetAngleAlignment(long p0, int p1);

	private static native float nativeGetLeaderOffsetX(long p0);

	private static native void nativeSetLeaderOffsetX(long p0, float p1);

	private static native float nativeGetLeaderOffsetY(long p0);

	private static native void nativeSetLeaderOffsetY(long p0, float p1);

	private static native float nativeGetOffsetX(long p0);

	private static native void nativeSetOffsetX(long p0, float p1);

	private static native float nativeGetOffsetY(long p0);

	private static native void nativeSetOffsetY(long p0, float p1);

	private static native int nativeGetRotationType(long p0);

	private static native void nativeSetRotationType(long p0, int p1);
}
