package com.esri.arcgisruntime.internal.jni;

/**
 * This keeps no Java-side state. Every property lives in native code and is read back on each get.
 */
public class CoreMarkerSymbol extends CoreSymbol
{
	protected CoreMarkerSymbol()
	{

	}

	public float getAngle()
	{
		return nativeGetAngle(s());
	}


	/**
	 * angle_degrees is forwarded unchanged; no normalisation to a 0 to 360 range happens here.
	 */
	public void setAngle(float angle_degrees)
	{
		nativeSetAngle(s(), angle_degrees);
	}


	public hb getAngleAlignment()
	{
		return hb.a(nativeGetAngleAlignment(s()));
	}


	public void setAngleAlignment(hb alignment)
	{
		// alignment must be non-null, because alignment.a() is called unconditionally.
		nativeSetAngleAlignment(s(), alignment.a());
	}


	public float getLeaderOffsetX()
	{
		return nativeGetLeaderOffsetX(s());
	}


	public void setLeaderOffsetX(float offset)
	{
		nativeSetLeaderOffsetX(s(), offset);
	}


	public float getLeaderOffsetY()
	{
		return nativeGetLeaderOffsetY(s());
	}


	public void setLeaderOffsetY(float offset)
	{
		nativeSetLeaderOffsetY(s(), offset);
	}


	public float getOffsetX()
	{
		return nativeGetOffsetX(s());
	}


	public void setOffsetX(float offset)
	{
		nativeSetOffsetX(s(), offset);
	}


	public float getOffsetY()
	{
		return nativeGetOffsetY(s());
	}


	public void setOffsetY(float offset)
	{
		nativeSetOffsetY(s(), offset);
	}


	public ft getRotationType()
	{
		return ft.a(nativeGetRotationType(s()));
	}


	public void setRotationType(ft type)
	{
		// type must be non-null, for the same reason as setAngleAlignment.
		nativeSetRotationType(s(), type.a());
	}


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
