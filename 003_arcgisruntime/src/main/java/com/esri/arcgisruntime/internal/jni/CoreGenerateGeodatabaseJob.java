/*
 * Wraps a native generate-geodatabase job as a CoreJob. Its getResult returns the produced
 * geodatabase, or null when the native result handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGenerateGeodatabaseJob extends com.esri.arcgisruntime.internal.jni.CoreJob
{
	/**
	 * Private, so instances exist only through fromHandle, which sets the inherited handle.
	 */
	private CoreGenerateGeodatabaseJob()
	{
		super();
	}
	
	public static com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob result = new com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob();
		result.handle = handle;
		return result;
	}
	
	public com.esri.arcgisruntime.internal.jni.CoreGeodatabase getResult()
	{
		long handle = this.getHandle();
		long result = nativeGetResult(handle);
		return com.esri.arcgisruntime.internal.jni.CoreGeodatabase.fromHandle(result);
	}
	
	private static native long nativeGetResult(long handle);
}
