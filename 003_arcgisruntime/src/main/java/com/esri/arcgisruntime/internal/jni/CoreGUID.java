/*
 * Wraps a native GUID. The public constructor creates a new one through nativeCreate, fromHandle
 * wraps an existing handle, and toString returns its text form decoded from UTF-8. The wrapper
 * owns the handle, and release, called from finalize, destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGUID
{
	public static com.esri.arcgisruntime.internal.jni.CoreGUID fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreGUID result = new com.esri.arcgisruntime.internal.jni.CoreGUID();
		result.handle = handle;
		return result;
	}
	
	public CoreGUID()
	{
		super();
		this.handle = nativeCreate();
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	@Override
	public java.lang.String toString()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreGUID.nativeToString(handle);
		java.lang.String result = null;
		// Unlike the usual Object.toString, this returns null when the native side gives no bytes.
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeToString(long handle);
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			release();
		}
		catch (Exception e)
		{
			System.err
			              .println("Error - exception thrown in finalizer of CoreGUID.\n" + e.getMessage()
			);
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private void release()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	private static native void nativeDestroy(long handle);
	
	private static native long nativeCreate();
	
	static
	{
		// Runs before nativeCreate or any other static native method, because calling one
		// initializes the class first.
		ArcGISRuntimeEnvironment.initialize();
	}
}
