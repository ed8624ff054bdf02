/*
 * Owns one native selection-properties object that carries a color. The constructor creates it,
 * fromHandle adopts an existing one, and finalize destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSelectionProperties
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreSelectionProperties fromHandle(long nativeHandle)
	{
		CoreSelectionProperties obj = null;

		if (nativeHandle != 0)
		{
			// The public constructor already calls nativeCreate, so that fresh object is destroyed
			// next before the given handle is adopted. Wrapping an existing handle therefore costs
			// one create and one destroy.
			obj = new CoreSelectionProperties();
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativeHandle;
		}
		return obj;
	}

	public CoreSelectionProperties()
	{
		this.handle = nativeCreate();
	}

	public long getHandle()
	{
		return handle;
	}

	public CoreColor getColor()
	{
		long _result = nativeGetColor(getHandle());
		CoreColor obj = CoreColor.fromHandle(_result);
		return obj;
	}

	public void setColor(CoreColor value)
	{
		// A null color is sent as handle 0.
		nativeSetColor(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	protected void finalize() throws Throwable
	{
		try
		{
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreSelectionProperties.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private void release()
	{
		// Runs at most once; handle is set to 0 afterwards so getters no longer reach the
		// destroyed object.
		if(mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeCreate();
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetColor(long handle);
	private static native void nativeSetColor(long handle, long value);
}
