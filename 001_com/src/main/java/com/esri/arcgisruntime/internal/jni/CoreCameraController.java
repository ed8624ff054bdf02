/*
 * Turns a native camera-controller handle into the matching Java subclass by asking native code
 * for the object's type. The wrapper releases its native object once, when it is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCameraController
{
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * A zero handle gives null. Otherwise the native type picks the factory: the globe,
	 * orbit-geo-element or orbit-location controller. Any other type throws
	 * UnsupportedOperationException naming that type.
	 */
	public static CoreCameraController fromHandle(long handle)
	{
		CoreCameraController ret = null;
		if (handle != 0)
		{
			ElementType objectType = ElementType.fromValue(nativeGetObjectType(handle));
			switch(objectType)
			{
				case GLOBECAMERACONTROLLER:
					ret = CoreGlobeCameraController.createFromHandle(handle);
				break;
				case ORBITGEOELEMENTCAMERACONTROLLER:
					ret = CoreOrbitGeoElementCameraController.createFromHandle(handle);
				break;
				case ORBITLOCATIONCAMERACONTROLLER:
					ret = CoreOrbitLocationCameraController.createFromHandle(handle);
				break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
			}
		}
		return ret;
	}

	protected CoreCameraController()
	{
	}

	public long getHandle()
	{
		return handle;
	}

	public ElementType getObjectType()
	{
		return ElementType.fromValue(nativeGetObjectType(getHandle()));
	}

	/**
	 * An exception from dispose is printed rather than rethrown, and super.finalize runs in every
	 * case.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreCameraController.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * The atomic flag lets only the first call destroy the native object, and the handle is then
	 * reset to 0.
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

	protected static native void nativeDestroy(long handle);

	private static native int nativeGetObjectType(long handle);

	protected long handle;
}
