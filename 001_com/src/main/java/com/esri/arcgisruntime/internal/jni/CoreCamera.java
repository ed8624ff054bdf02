/*
 * Wraps a native camera object, held by a long handle, so Java code can build a camera from
 * coordinates, from a location or from a look-at point, and read its heading, pitch, roll and
 * location. Each move or rotate method passes the current handle to native code and wraps the
 * handle that comes back in a new CoreCamera, leaving this object's own handle unchanged. The
 * native object is released at most once, through dispose, when the garbage collector finalizes
 * the wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCamera
{
	/**
	 * Runs when the class is first initialized, so the runtime environment is set up before any
	 * native method of this class can be called.
	 */
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Adopts an existing native handle, and a zero handle yields null rather than a wrapper. The
	 * protected constructor leaves handle at 0, so the destroy branch only matters if a
	 * constructor had allocated a native object that must be released before the given handle
	 * replaces it.
	 */
	public static CoreCamera fromHandle(long handle)
	{
		CoreCamera ret = null;
		if (handle != 0)
		{
			ret = new CoreCamera();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	protected CoreCamera()
	{
	}

	public CoreCamera(double latitude, double longitude, double altitude, double heading, double pitch, double roll)
	{
		handle = nativeCreateWithLatLongAltitudeHeadingPitchRoll(latitude, longitude, altitude, heading, pitch, roll);
	}

	public CoreCamera(CorePoint fromLocation, double heading, double pitch, double roll)
	{
		// A null point is passed to native code as handle 0, as in the other methods that take a
		// CorePoint.
		handle = nativeCreateWithLocationHeadingPitchRoll((fromLocation != null) ? (fromLocation.getHandle()) : 0L, heading, pitch, roll);
	}

	public CoreCamera(CorePoint lookAt, double distance, double heading, double pitch, double roll)
	{
		handle = nativeCreateWithLookAtPointDistanceHeadingPitchRoll((lookAt != null) ? (lookAt.getHandle()) : 0L, distance, heading, pitch, roll);
	}

	public long getHandle()
	{
		return handle;
	}

	public double getHeading()
	{
		return nativeGetHeading(getHandle());
	}

	public CorePoint getLocation()
	{
		return CorePoint.fromHandle(nativeGetLocation(getHandle()));
	}

	public double getPitch()
	{
		return nativeGetPitch(getHandle());
	}

	public double getRoll()
	{
		return nativeGetRoll(getHandle());
	}

	/**
	 * Returns null when the native call yields a zero handle, as do the other methods here that
	 * return a CoreCamera.
	 */
	public CoreCamera elevate(double deltaZ)
	{
		return CoreCamera.fromHandle(nativeElevate(getHandle(), deltaZ));
	}

	public CoreCamera moveForward(double delta)
	{
		return CoreCamera.fromHandle(nativeMoveForward(getHandle(), delta));
	}

	public CoreCamera moveTo(CorePoint newLocation)
	{
		return CoreCamera.fromHandle(nativeMoveTo(getHandle(), (newLocation != null) ? (newLocation.getHandle()) : 0L));
	}

	public CoreCamera moveToward(CorePoint target, double percentToMove)
	{
		return CoreCamera.fromHandle(nativeMoveToward(getHandle(), (target != null) ? (target.getHandle()) : 0L, percentToMove));
	}

	public CoreCamera rotateAround(CorePoint pivotPoint, double deltaHeading, double deltaPitch, double deltaRoll)
	{
		return CoreCamera.fromHandle(nativeRotateAround(getHandle(), (pivotPoint != null) ? (pivotPoint.getHandle()) : 0L, deltaHeading, deltaPitch, deltaRoll));
	}

	public CoreCamera rotateTo(double heading, double pitch, double roll)
	{
		return CoreCamera.fromHandle(nativeRotateTo(getHandle(), heading, pitch, roll));
	}

	public CoreCamera zoomToward(CorePoint target, double deltaZ)
	{
		return CoreCamera.fromHandle(nativeZoomToward(getHandle(), (target != null) ? (target.getHandle()) : 0L, deltaZ));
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
			System.err.println("Error - exception thrown in finalizer of CoreCamera.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Guards dispose so the native object is destroyed at most once, even if dispose runs on
	 * several threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * compareAndSet succeeds only for the first caller, so later calls do nothing. Zeroing handle
	 * afterwards makes getHandle report 0 once the object is released.
	 */
	private void dispose()
	{
		boolean disposed = mDisposed.compareAndSet(false, true);
		if (disposed)
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0L;
		}
	}

	private static native long nativeCreateWithLatLongAltitudeHeadingPitchRoll(double latitude, double longitude, double altitude, double heading, double pitch, double roll);

	private static native long nativeCreateWithLocationHeadingPitchRoll(long fromLocation, double heading, double pitch, double roll);

	private static native long nativeCreateWithLookAtPointDistanceHeadingPitchRoll(long lookAt, double distance, double heading, double pitch, double roll);

	protected static native void nativeDestroy(long handle);

	private static native double nativeGetHeading(long handle);

	private static native long nativeGetLocation(long handle);

	private static native double nativeGetPitch(long handle);

	private static native double nativeGetRoll(long handle);

	private static native long nativeElevate(long handle, double deltaZ);

	private static native long nativeMoveForward(long handle, double delta);

	private static native long nativeMoveTo(long handle, long newLocation);

	private static native long nativeMoveToward(long handle, long target, double percentToMove);

	private static native long nativeRotateAround(long handle, long pivotPoint, double deltaHeading, double deltaPitch, double deltaRoll);

	private static native long nativeRotateTo(long handle, double heading, double pitch, double roll);

	private static native long nativeZoomToward(long handle, long target, double deltaZ);

	protected long handle;
}
