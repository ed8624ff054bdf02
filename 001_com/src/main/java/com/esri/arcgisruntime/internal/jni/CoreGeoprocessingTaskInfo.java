/*
 * Read-only view of a native geoprocessing task's metadata, such as the URL, name, display name,
 * category, description, help URL, execution mode and parameter descriptions. A value is fetched
 * from native code on every call: strings are decoded from UTF-8 bytes, the mode is mapped through
 * fromValue, and the parameter list is wrapped as a CoreArray. Instances come from fromHandle, for
 * example through CoreGeoprocessingTask.getGeoprocessingTaskInfo, and the adopted native object is
 * released once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingTaskInfo {

	static
	{
		// Makes sure the runtime environment is initialized before any native call made through
		// this class.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Ensures the native object is destroyed at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long handle;

	/**
	 * Adopts a nonzero handle, which this wrapper then destroys when finalized. Zero returns null,
	 * so callers must check for null.
	 */
	public static CoreGeoprocessingTaskInfo fromHandle(long handle) {
		CoreGeoprocessingTaskInfo ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingTaskInfo();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	/**
	 * Protected and empty; handle stays zero until fromHandle sets it.
	 */
	protected CoreGeoprocessingTaskInfo() {

	}

	public long getHandle() {
		return handle;
	}

	public String getURL()
	{
		String pojo = null;

		// A null buffer means there is no URL and yields null; otherwise the bytes are decoded as
		// UTF-8.
		byte[] _buf = nativeGetURL(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Converts the checked encoding exception into an ArcGISRuntimeException with the
			// COMMONUSERDEFINEDFAILURE code.
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public String getCategory() {
		String pojo = null;

		// Same null-or-UTF-8 decoding as getURL; the other string getters below follow this
		// pattern too.
		byte[] _buf = nativeGetCategory(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public String getDescription() {
		String pojo = null;

		byte[] _buf = nativeGetDescription(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public String getDisplayName() {
		String pojo = null;

		byte[] _buf = nativeGetDisplayName(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public GeoprocessingExecutionMode getExecutionType() {
		int _result_value;

		com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode _type = null;

		// fromValue maps the native int to its GeoprocessingExecutionMode constant.
		_result_value = nativeGetExecutionType(getHandle());

		_type = com.esri.arcgisruntime.internal.jni.GeoprocessingExecutionMode.fromValue(_result_value);

		return _type;

	}

	public String getHelpURL() {
		String pojo = null;

		// A null result means the task reports no help URL.
		byte[] _buf = nativeGetHelpURL(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public String getName() {
		String pojo = null;

		byte[] _buf = nativeGetName(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public CoreArray getParameterInfos() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreArray pojo = null;

		// The native array handle is wrapped as-is; reading its elements is left to CoreArray.
		_result_handle = nativeGetParameterInfos(getHandle());

		pojo = com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result_handle);
		return pojo;

	}

	/**
	 * Releases the native info when the wrapper is collected. A failure is logged, and
	 * super.finalize still runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTaskInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first caller destroy the native object. The handle is then
		// set to zero, so later native calls receive 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	
	protected static native void nativeDestroy(long objHandle);
	private static native byte[] nativeGetCategory( long objHandle);
	private static native byte[] nativeGetDescription( long objHandle);
	private static native byte[] nativeGetDisplayName( long objHandle);
	private static native int nativeGetExecutionType( long objHandle);
	private static native byte[] nativeGetHelpURL( long objHandle);
	private static native byte[] nativeGetName( long objHandle);
	private static native long nativeGetParameterInfos( long objHandle);
	private static native byte[] nativeGetURL( long objHandle);

}
