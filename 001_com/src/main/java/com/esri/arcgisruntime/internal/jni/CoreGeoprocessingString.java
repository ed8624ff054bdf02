/*
 * Geoprocessing parameter holding a single text value in a native object. It can be created empty,
 * created with a value, or wrapped from a handle, and the value can be read or replaced
 * afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoprocessingString extends CoreGeoprocessingParameter {

	/**
	 * Wraps an existing native handle; returns null for a zero handle.
	 */
	public static CoreGeoprocessingString fromStringHandle(long handle) {
		CoreGeoprocessingString ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingString();
			// The no-argument constructor above already allocated a native string parameter, so it
			// is destroyed before the given handle is adopted, which prevents a leak.
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	public CoreGeoprocessingString ()
	{
		handle = nativeCreate();
	}

	public CoreGeoprocessingString (String value)
	{
		// The value is passed to native as a Java String.
		handle = nativeCreateWithValue(value);
	}

	public String getValue() {
		String pojo = null;

		// Reads the value as bytes: null gives null, and anything else is decoded as UTF-8.
		byte[] _buf = nativeGetValue(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public void setValue(String value) {
		nativeSetValue(getHandle(), value);

	}

	private static native long nativeCreate();
	private static native long nativeCreateWithValue(String value);
	private static native byte[] nativeGetValue(long objHandle);
	private static native void nativeSetValue(long objHandle, String value);

}
