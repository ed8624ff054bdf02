/*
 * Holds frame-camera settings for adding rasters in a native parameters object: a cameras file
 * path, a frames file path and a share-raster-info flag. The constructor allocates the native
 * object and stores its handle in the field inherited from CoreAddRastersParameters. Every getter
 * and setter then passes that handle to a static native method.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFrameCameraAddRastersParameters extends CoreAddRastersParameters
{
	public CoreFrameCameraAddRastersParameters()
	{
		super();
		// Assigned after super() returns, and this is the handle that every accessor below reads
		// through getHandle.
		handle = nativeCreate();
	}
	
	public java.lang.String getCamerasFile()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFrameCameraAddRastersParameters.nativeGetCamerasFile(handle);
		java.lang.String result = null;
		// The path comes back as UTF-8 bytes, and a null array gives null. The setters pass Java
		// strings straight to native code, including null.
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
	
	public void setCamerasFile(java.lang.String camerasFile)
	{
		long handle = this.getHandle();
		nativeSetCamerasFile(handle, camerasFile);
	}
	
	public java.lang.String getFramesFile()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFrameCameraAddRastersParameters.nativeGetFramesFile(handle);
		java.lang.String result = null;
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
	
	public void setFramesFile(java.lang.String framesFile)
	{
		long handle = this.getHandle();
		nativeSetFramesFile(handle, framesFile);
	}
	
	public boolean isShareRasterInfo()
	{
		long handle = this.getHandle();
		// Read from native state on every call, because nothing is cached in Java.
		return nativeGetShareRasterInfo(handle);
	}
	
	public void setShareRasterInfo(boolean shareRasterInfo)
	{
		long handle = this.getHandle();
		nativeSetShareRasterInfo(handle, shareRasterInfo);
	}
	
	private static native long nativeCreate();
	
	private static native byte[] nativeGetCamerasFile(long handle);
	
	private static native void nativeSetCamerasFile(long handle, java.lang.String camerasFile);
	
	private static native byte[] nativeGetFramesFile(long handle);
	
	private static native void nativeSetFramesFile(long handle, java.lang.String framesFile);
	
	private static native boolean nativeGetShareRasterInfo(long handle);
	
	private static native void nativeSetShareRasterInfo(long handle, boolean shareRasterInfo);
}
