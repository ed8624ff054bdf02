/*
 * Wraps one native geographic transformation step. The step is made from a WKID or well-known
 * text, or adopted from a handle. Reads return its WKID and text, whether projection engine files
 * are missing and their file names, its equality and hash, and its inverse. The handle is owned by
 * this wrapper and destroyed at most once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeographicTransformationStep
{
	protected long handle;
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
	//constructing from handle
	public static CoreGeographicTransformationStep fromHandle(long handle)
	{
		CoreGeographicTransformationStep arcGISRuntimeObject = null;
		if (handle != 0)
		{
			arcGISRuntimeObject = new CoreGeographicTransformationStep();
			if(arcGISRuntimeObject.handle != 0)
			{
			nativeDestroy(arcGISRuntimeObject.handle);
			}
			arcGISRuntimeObject.handle = handle;
		}
		return arcGISRuntimeObject;
	}
	
	/**
	 * Keeps nativeDestroy from running twice for one handle.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	//parameterless constructor
	protected CoreGeographicTransformationStep()
	{
	}

	//public constructor
	public CoreGeographicTransformationStep(int WKID) {
		handle = nativeCreateWithWKID(WKID);
	}
	public CoreGeographicTransformationStep(String WKText) {
		handle = nativeCreateWithWKText(WKText);
	}

	
	public long getHandle()
	{
		return handle;
	}
	
	//getters
	public int getWKID() {
		return nativeGetWKID(this.getHandle());
	}
	/**
	 * Native code returns UTF-8 bytes, which are decoded here. A null byte array gives a null
	 * string, and an encoding failure is rethrown as ArcGISRuntimeException.
	 */
	public String getWKText() {
		String str = null;
		byte[] ba = nativeGetWKText(this.getHandle());
		if (ba != null)
		{
			try
			{
				str = new String(ba, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return str;
	}

	public boolean isMissingProjectionEngineFiles() {
		return nativeGetIsMissingProjectionEngineFiles(this.getHandle());
	}
	/**
	 * Each call wraps the returned array handle through CoreArray.fromHandle.
	 */
	public CoreArray getProjectionEngineFilenames() {
		return CoreArray.fromHandle(nativeGetProjectionEngineFilenames(this.getHandle()));
	}



	/**
	 * Comparing with null sends handle 0 to the native equality check.
	 */
	public boolean isEqualTo(CoreGeographicTransformationStep value)
	{
		return nativeEquals(getHandle(), (value != null) ? (value.getHandle()) : 0);
	}
	public long getHash()
	{
		return nativeGetHash(getHandle());
	}
	/**
	 * Each call builds a new wrapper from a new handle; the result is null when native code
	 * returns 0.
	 */
	public CoreGeographicTransformationStep getInverse() {
		return CoreGeographicTransformationStep.fromHandle(nativeGetInverse(this.getHandle()));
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
			System.err.println("Error - exception thrown in finalizer of CoreGeographicTransformationStep.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Example: the first call flips mDisposed, destroys a non-zero handle and stores 0. A repeat
	 * call returns at once.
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
	private static native long nativeCreateWithWKID(int WKID);
	private static native long nativeCreateWithWKText(String WKText);
	protected static native void nativeDestroy(long nativeHandle);
	private static native boolean nativeEquals(long handle, long value);
	private static native long nativeGetHash(long handle);
	private static native long nativeGetInverse(long nativeHandle);
	private static native boolean nativeGetIsMissingProjectionEngineFiles(long nativeHandle);
	private static native long nativeGetProjectionEngineFilenames(long nativeHandle);
	private static native int nativeGetWKID(long nativeHandle);
	private static native byte[] nativeGetWKText(long nativeHandle);
}
