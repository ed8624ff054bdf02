/*
 * Wraps a native geoprocessing parameter description and exposes it as read-only properties. Each
 * getter passes the stored handle to a native function and converts the result. Text arrives as
 * UTF-8 bytes and is decoded, enum codes go through fromValue, and nested objects are wrapped with
 * their own fromHandle. Instances come only from fromHandle, which adopts a native handle. The
 * garbage collector's finalize call releases that native object exactly once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only the native handle, so each property read goes back to native code and nothing is
 * cached on the Java side.
 */
public class CoreGeoprocessingParameterInfo {

	static
	{
		// Runs once when the class is initialized, so the runtime environment is set up before any
		// of the native methods below can be invoked.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Guards dispose so the native object is destroyed at most once, even if dispose is reached
	 * more than once or from different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Address of the native object; zero means there is none, either never set or already released
	 * by dispose.
	 */
	protected long handle;

	/**
	 * Takes ownership of a nonzero handle, because the returned wrapper destroys it when
	 * finalized. A zero handle gives null, so callers must check the result before use.
	 */
	public static CoreGeoprocessingParameterInfo fromHandle(long handle) {
		CoreGeoprocessingParameterInfo ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingParameterInfo();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	/**
	 * Protected and empty, leaving handle at zero; fromHandle is the public way to obtain an
	 * instance.
	 */
	protected CoreGeoprocessingParameterInfo() {

	}

	public long getHandle() {
		return handle;
	}
	public String getCategory() {
		String pojo = null;

		// A null byte array from native means there is no value and yields null; otherwise the
		// bytes are decoded as UTF-8.
		byte[] _buf = nativeGetCategory(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Turns the checked encoding exception into an unchecked ArcGISRuntimeException with
			// the COMMONUSERDEFINEDFAILURE code, so callers need no throws clause.
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}
	public com.esri.arcgisruntime.internal.jni.CoreArray getChoiceList() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreArray pojo = null;

		_result_handle = nativeGetChoiceList(getHandle());

		// Wraps whatever handle native returns for the choice list; no check is made here, so
		// handling of a zero handle is left to CoreArray.fromHandle.
		pojo = com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result_handle);
		return pojo;

	}
	public GeoprocessingParameterType getDataType() {
		int _result_value;

		com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType _type = null;

		// Native returns the type as an int code, which fromValue maps to the matching
		// GeoprocessingParameterType constant.
		_result_value = nativeGetDataType(getHandle());

		_type = com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.fromValue(_result_value);

		return _type;

	}
	public com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter getDefaultParameter() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter pojo = null;

		_result_handle = nativeGetDefaultParameter(getHandle());

		// The default value comes back as a generic CoreGeoprocessingParameter wrapper, not as one
		// of its typed subclasses.
		pojo = com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter.fromHandle(_result_handle);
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
	public GeoprocessingParameterDirection getDirection() {
		int _result_value;

		com.esri.arcgisruntime.internal.jni.GeoprocessingParameterDirection _type = null;

		_result_value = nativeGetDirection(getHandle());

		_type = com.esri.arcgisruntime.internal.jni.GeoprocessingParameterDirection.fromValue(_result_value);

		return _type;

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
	public boolean getFeaturesRequireGeometry() {
		boolean pojo = false;

		pojo = nativeGetFeaturesRequireGeometry(getHandle());

		return pojo;

	}
	public boolean isRequired() {
		boolean pojo = false;

		pojo = nativeGetIsRequired(getHandle());

		return pojo;

	}
	public GeoprocessingParameterType getMultiValueDataType() {
		int _result_value;

		com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType _type = null;

		// Uses the same int-to-enum mapping as getDataType, applied to the native multi-value
		// element type.
		_result_value = nativeGetMultiValueDataType(getHandle());

		_type = com.esri.arcgisruntime.internal.jni.GeoprocessingParameterType.fromValue(_result_value);

		return _type;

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

	/**
	 * Finalization is the only path to dispose, so the native object lives until the wrapper is
	 * collected. Exceptions are logged to stderr rather than thrown, and super.finalize runs in
	 * every case.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameterInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first caller through. Zeroing handle afterwards means any
		// later getter passes 0 to native instead of a freed address.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	
	/**
	 * Declared protected, unlike the other native methods, so subclasses and other code in the
	 * package can reach it.
	 */
	protected static native void nativeDestroy(long objHandle);
	private static native byte[] nativeGetCategory( long objHandle);
	private static native long nativeGetChoiceList( long objHandle);
	private static native int nativeGetDataType( long objHandle);
	private static native long nativeGetDefaultParameter( long objHandle);
	private static native byte[] nativeGetDescription( long objHandle);
	private static native int nativeGetDirection( long objHandle);
	private static native byte[] nativeGetDisplayName( long objHandle);
	private static native boolean nativeGetFeaturesRequireGeometry( long objHandle);
	private static native boolean nativeGetIsRequired( long objHandle);
	private static native int nativeGetMultiValueDataType( long objHandle);
	private static native byte[] nativeGetName( long objHandle);

}
