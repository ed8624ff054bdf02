/*
 * Wraps a native geodetic distance result that was produced elsewhere and is adopted through
 * fromHandle. The result is read-only: two azimuths, the distance, and the units for each. The
 * wrapper owns its handle and destroys it at most once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodeticDistanceResult
{
	protected long handle;
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
	//constructing from handle
	public static CoreGeodeticDistanceResult fromHandle(long handle)
	{
		CoreGeodeticDistanceResult arcGISRuntimeObject = null;
		if (handle != 0)
		{
			arcGISRuntimeObject = new CoreGeodeticDistanceResult();
			if(arcGISRuntimeObject.handle != 0)
			{
			nativeDestroy(arcGISRuntimeObject.handle);
			}
			arcGISRuntimeObject.handle = handle;
		}
		return arcGISRuntimeObject;
	}
	
	/**
	 * Makes dispose destroy the handle at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	//parameterless constructor
	protected CoreGeodeticDistanceResult()
	{
	}

	public long getHandle()
	{
		return handle;
	}
	
	//getters
	public double getAzimuth1() {
		return nativeGetAzimuth1(this.getHandle());
	}
	public double getAzimuth2() {
		return nativeGetAzimuth2(this.getHandle());
	}
	/**
	 * The azimuth unit comes back as a handle that is wrapped anew on each call.
	 */
	public CoreAngularUnit getAzimuthUnit() {
		return CoreAngularUnit.createFromHandle(nativeGetAzimuthUnit(this.getHandle()));
	}
	public double getDistance() {
		return nativeGetDistance(this.getHandle());
	}
	public CoreLinearUnit getDistanceUnit() {
		return CoreLinearUnit.fromHandle(nativeGetDistanceUnit(this.getHandle()));
	}


	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreGeodeticDistanceResult.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * The first call destroys a non-zero handle and sets it to 0. Later calls find mDisposed
	 * already true and do nothing.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true))
		{
			if (this.getHandle() != 0)
			{
				nativeDestroy(this.getHandle());
			}
			handle = 0;
		}
	}

	//native methods
	protected static native void nativeDestroy(long nativeHandle);
	private static native double nativeGetAzimuth1(long nativeHandle);
	private static native double nativeGetAzimuth2(long nativeHandle);
	private static native long nativeGetAzimuthUnit(long nativeHandle);
	private static native double nativeGetDistance(long nativeHandle);
	private static native long nativeGetDistanceUnit(long nativeHandle);
}
