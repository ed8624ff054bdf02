/*
 * Wraps a native feature type handle and reads its name, id, domains and templates through static
 * native calls. Returned handles are turned into CoreElement, CoreDictionary and CoreArray
 * wrappers. Objects come from fromHandle. The wrapper owns its handle, and release, run from
 * finalize, destroys it once and clears the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureType
{
	protected CoreFeatureType()
	{
	}
	
	public static com.esri.arcgisruntime.internal.jni.CoreFeatureType fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreFeatureType result = new com.esri.arcgisruntime.internal.jni.CoreFeatureType();
		result.handle = handle;
		return result;
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public com.esri.arcgisruntime.internal.jni.CoreDictionary getDomains()
	{
		long handle = this.getHandle();
		long result = nativeGetDomains(handle);
		// Each getter wraps a handle returned by native code, and a zero result becomes null
		// rather than an empty dictionary or array.
		return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(result);
	}
	
	private static native long nativeGetDomains(long handle);
	
	public com.esri.arcgisruntime.internal.jni.CoreElement getId()
	{
		long handle = this.getHandle();
		long result = nativeGetId(handle);
		return com.esri.arcgisruntime.internal.jni.CoreElement.fromHandle(result);
	}
	
	private static native long nativeGetId(long handle);
	
	public java.lang.String getName()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFeatureType.nativeGetName(handle);
		java.lang.String result = null;
		if (stringBytes != null)
			try
			{
				// Name bytes are decoded as UTF-8, and a null array gives a null name.
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetName(long handle);
	
	public com.esri.arcgisruntime.internal.jni.CoreArray getTemplates()
	{
		long handle = this.getHandle();
		long result = nativeGetTemplates(handle);
		return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(result);
	}
	
	private static native long nativeGetTemplates(long handle);
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			// Exceptions from release are printed rather than thrown, so super.finalize still runs
			// in the finally block.
			release();
		}
		catch (Exception e)
		{
			System.err
			              .println("Error - exception thrown in finalizer of CoreFeatureType.\n" + e.getMessage()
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
			// The flag and the zeroed handle together make a second release a no-op, and any later
			// getter passes 0.
			handle = 0;
		}
	}
	
	private static native void nativeDestroy(long handle);
	
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
}
