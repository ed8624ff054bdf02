/*
 * Wraps a native offline-map generation job, reached through the inherited long handle, and
 * exposes read-only views of it: the download directory, its sub-jobs, the source online map, the
 * parameters, the result and the owning task. Each getter passes the handle to a static native
 * call. It then turns the returned handle or UTF-8 bytes into a Java object, so a zero handle or
 * null bytes come back as null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGenerateOfflineMapJob extends CoreJob {

	/**
	 * Returns null for a zero handle; otherwise the new wrapper adopts the given handle as is,
	 * without creating a native object of its own.
	 */
	public static CoreGenerateOfflineMapJob create(long handle) {
		CoreGenerateOfflineMapJob object = null;
		if (0 != handle) {
			object = new CoreGenerateOfflineMapJob();
			object.handle = handle;
		}
		return object;
	}

	// non-creatable
	private CoreGenerateOfflineMapJob() {
	}

	public String getDownloadDirectoryPath() {
		String value = null;
		// Native code hands back raw bytes rather than a Java string; null bytes mean no path and
		// are returned as null.
		byte[] value_bytes = nativeGetDownloadDirectoryPath(getHandle());
		if (value_bytes != null) {
			try {
			value = new String(value_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}

	public CoreArrayObservable getJobs() {
		return CoreArrayObservable.fromHandle(nativeGetJobs(getHandle()));
	}

	public CoreMap getOnlineMap() {
		return CoreMap.fromHandle(nativeGetOnlineMap(getHandle()));
	}

	public CoreGenerateOfflineMapParameters getParameters() {
		return CoreGenerateOfflineMapParameters.fromHandle(nativeGetParameters(getHandle()));
	}

	public CoreGenerateOfflineMapResult getResult() {
		return CoreGenerateOfflineMapResult.fromHandle(nativeGetResult(getHandle()));
	}

	public CoreOfflineMapTask getTask() {
		return CoreOfflineMapTask.fromHandle(nativeGetTask(getHandle()));
	}

	private static native byte[] nativeGetDownloadDirectoryPath(long handle);
	private static native long nativeGetJobs(long handle);
	private static native long nativeGetOnlineMap(long handle);
	private static native long nativeGetParameters(long handle);
	private static native long nativeGetResult(long handle);
	private static native long nativeGetTask(long handle);

}
