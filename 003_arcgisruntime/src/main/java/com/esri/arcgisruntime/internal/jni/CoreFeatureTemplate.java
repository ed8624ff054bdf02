/*
 * Wraps a native feature template held as a long handle, and reads its description, name, drawing
 * tool and prototype attributes by passing that handle to static native getters. The protected
 * constructor allocates nothing, so instances come from fromHandle. The wrapper then owns the
 * handle: finalize calls release, which destroys the native object at most once and zeroes the
 * field. String results cross the boundary as UTF-8 byte arrays and are decoded here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTemplate
{
	protected CoreFeatureTemplate()
	{
	}
	
	public static com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate fromHandle(long handle)
	{
		// A zero handle means there is no native object, so null is returned instead of a wrapper.
		// The wrapper takes ownership of the handle, so wrapping one handle twice would make
		// release destroy it twice.
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate result = new com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate();
		result.handle = handle;
		return result;
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	/**
	 * Guards release so that nativeDestroy runs at most once, even if two threads reach release
	 * together.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public java.lang.String getDescription()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate.nativeGetDescription(handle);
		java.lang.String result = null;
		// A null byte array gives a null description, not an empty string. UTF-8 is a charset that
		// every Java platform must support, so the catch is not expected to run.
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetDescription(long handle);
	
	public com.esri.arcgisruntime.internal.jni.DrawingTool getDrawingTool()
	{
		long handle = this.getHandle();
		return com.esri.arcgisruntime.internal.jni.DrawingTool.fromValue(nativeGetDrawingTool(handle));
	}
	
	private static native int nativeGetDrawingTool(long handle);
	
	public java.lang.String getName()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate.nativeGetName(handle);
		java.lang.String result = null;
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetName(long handle);
	
	public com.esri.arcgisruntime.internal.jni.CoreDictionary getPrototypeAttributes()
	{
		long handle = this.getHandle();
		long result = nativeGetPrototypeAttributes(handle);
		return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(result);
	}
	
	private static native long nativeGetPrototypeAttributes(long handle);
	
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
			              .println("Error - exception thrown in finalizer of CoreFeatureTemplate.\n" + e.getMessage()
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
	
	static
	{
		// Calling a static native method first triggers class initialization, so the runtime
		// environment is set up before the first native call.
		ArcGISRuntimeEnvironment.initialize();
	}
}
