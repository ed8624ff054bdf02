/*
 * Wraps a native job that downloads a preplanned offline map, building on CoreJob and using the
 * handle field it inherits from it. Each getter passes the handle to a static native method.
 * Object results are turned into wrappers through the target type's fromHandle, so a native handle
 * of 0 comes back as null. The download directory path arrives as UTF-8 bytes and is decoded into
 * a String.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreDownloadPreplannedOfflineMapJob extends CoreJob
{


	/**
	 * The private constructor creates no native object, so the inherited handle is set directly
	 * here; handle 0 yields null.
	 */
	public static CoreDownloadPreplannedOfflineMapJob fromHandle(long handle) {
		if (handle == 0) return null;
		CoreDownloadPreplannedOfflineMapJob instance = new CoreDownloadPreplannedOfflineMapJob();
		instance.handle = handle;
		return instance;
	}

	/**
	 * Private, so instances come only from fromHandle wrapping an existing native job.
	 */
	private CoreDownloadPreplannedOfflineMapJob() {
	}




	/**
	 * Null when native code returns no bytes; an encoding failure is rethrown as
	 * ArcGISRuntimeException.
	 */
	public String getDownloadDirectoryPath() {
		String result = null;
		byte[] utf_8_bytes = nativeGetDownloadDirectoryPath(getHandle());
		if (utf_8_bytes != null) {
		try {
		result = new String(utf_8_bytes, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e) {
		throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}	}

		return result;
	}
	private final static native byte[] nativeGetDownloadDirectoryPath(long handle);


	public boolean getExcludeBasemap() {
		boolean result = nativeGetExcludeBasemap(getHandle());

		return result;
	}
	private final static native boolean nativeGetExcludeBasemap(long handle);


	public CoreMap getOnlineMap() {
		CoreMap result = CoreMap.fromHandle(nativeGetOnlineMap(getHandle()));

		return result;
	}
	private final static native long nativeGetOnlineMap(long handle);


	public CorePreplannedMapArea getPreplannedMapArea() {
		CorePreplannedMapArea result = CorePreplannedMapArea.fromHandle(nativeGetPreplannedMapArea(getHandle()));

		return result;
	}
	private final static native long nativeGetPreplannedMapArea(long handle);


	/**
	 * Goes through CoreDownloadPreplannedOfflineMapResult.fromHandle, so it returns null whenever
	 * native code reports a result handle of 0.
	 */
	public CoreDownloadPreplannedOfflineMapResult getResult() {
		CoreDownloadPreplannedOfflineMapResult result = CoreDownloadPreplannedOfflineMapResult.fromHandle(nativeGetResult(getHandle()));

		return result;
	}
	private final static native long nativeGetResult(long handle);


	public CoreOfflineMapTask getTask() {
		CoreOfflineMapTask result = CoreOfflineMapTask.fromHandle(nativeGetTask(getHandle()));

		return result;
	}
	private final static native long nativeGetTask(long handle);






}
