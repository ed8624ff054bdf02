/*
 * Describes one layer's options for geodatabase generation in a native object: layer id, where
 * clause, query option, and flags for including related records and using geometry. Four
 * constructors each allocate a native object, starting from a different set of initial values.
 * duplicate, also reached through clone, asks native code for a copy and wraps the new handle. The
 * wrapper owns its handle and frees it once through release from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateLayerOption
{
	public static com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption result = new com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption();
		// The no-argument constructor has already allocated a native object through nativeCreate.
		// That handle is destroyed before the given one replaces it; otherwise the fresh object
		// would never be freed.
		if (result.handle != 0)
			nativeDestroy(result.handle);
		result.handle = handle;
		return result;
	}
	
	public CoreGenerateLayerOption()
	{
		super();
		this.handle = nativeCreate();
	}
	
	public CoreGenerateLayerOption(long layerId)
	{
		super();
		this.handle = nativeCreateWithLayerId(layerId);
	}
	
	public CoreGenerateLayerOption(long layerId, boolean includeRelated)
	{
		super();
		this.handle = nativeCreateWithLayerIdIncludeRelated(layerId, includeRelated);
	}
	
	public CoreGenerateLayerOption(long layerId, java.lang.String whereClause)
	{
		super();
		this.handle = nativeCreateWithLayerIdWhereClause(layerId, whereClause);
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	/**
	 * Ensures release calls nativeDestroy at most once for this wrapper.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public boolean isIncludeRelated()
	{
		long handle = this.getHandle();
		return nativeGetIncludeRelated(handle);
	}
	
	private static native boolean nativeGetIncludeRelated(long handle);
	
	public void setIncludeRelated(boolean value)
	{
		long handle = this.getHandle();
		nativeSetIncludeRelated(handle, value);
	}
	
	private static native void nativeSetIncludeRelated(long handle, boolean includeRelated);
	
	public long getLayerId()
	{
		long handle = this.getHandle();
		return nativeGetLayerId(handle);
	}
	
	private static native long nativeGetLayerId(long handle);
	
	public void setLayerId(long value)
	{
		long handle = this.getHandle();
		nativeSetLayerId(handle, value);
	}
	
	private static native void nativeSetLayerId(long handle, long layerId);
	
	public com.esri.arcgisruntime.internal.jni.QueryOption getQueryOption()
	{
		long handle = this.getHandle();
		return com.esri.arcgisruntime.internal.jni.QueryOption.fromValue(nativeGetQueryOption(handle));
	}
	
	private static native int nativeGetQueryOption(long handle);
	
	public void setQueryOption(com.esri.arcgisruntime.internal.jni.QueryOption value)
	{
		long handle = this.getHandle();
		// A null query option throws NullPointerException at getValue, before the native setter
		// runs.
		nativeSetQueryOption(handle, value.getValue());
	}
	
	private static native void nativeSetQueryOption(long handle, int queryOption);
	
	public boolean isUseGeometry()
	{
		long handle = this.getHandle();
		return nativeGetUseGeometry(handle);
	}
	
	private static native boolean nativeGetUseGeometry(long handle);
	
	public void setUseGeometry(boolean value)
	{
		long handle = this.getHandle();
		nativeSetUseGeometry(handle, value);
	}
	
	private static native void nativeSetUseGeometry(long handle, boolean useGeometry);
	
	public java.lang.String getWhereClause()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption.nativeGetWhereClause(handle);
		java.lang.String result = null;
		// Where-clause bytes are decoded as UTF-8, and a null array returns null.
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
	
	private static native byte[] nativeGetWhereClause(long handle);
	
	public void setWhereClause(java.lang.String value)
	{
		long handle = this.getHandle();
		// The clause goes to native code as a Java string, with no check on the Java side.
		nativeSetWhereClause(handle, value);
	}
	
	private static native void nativeSetWhereClause(long handle, java.lang.String whereClause);
	
	public com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption duplicate()
	{
		long handle = this.getHandle();
		// The handle from nativeClone goes into a new wrapper, which destroys it in its own
		// release.
		long result = nativeClone(handle);
		return com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption.fromHandle(result);
	}
	
	private static native long nativeClone(long handle);
	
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
			              .println("Error - exception thrown in finalizer of CoreGenerateLayerOption.\n" + e.getMessage()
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
	
	private static native long nativeCreateWithLayerId(long layerId);
	
	private static native long nativeCreateWithLayerIdIncludeRelated(long layerId, boolean includeRelated);
	
	private static native long nativeCreateWithLayerIdWhereClause(long layerId, java.lang.String whereClause);
	
	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException
	{
		// Bypasses Object.clone and returns duplicate(), so no Java field is shallow-copied and
		// the copy gets its own native handle. CloneNotSupportedException is declared but never
		// thrown here.
		return duplicate();
	}
	
	static
	{
		// Calling a static native method or constructor first initializes this class, so the
		// environment is set up before the first native call.
		ArcGISRuntimeEnvironment.initialize();
	}
}
