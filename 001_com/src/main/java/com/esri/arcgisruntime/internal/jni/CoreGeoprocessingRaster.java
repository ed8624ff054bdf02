/*
 * Adds a format string to the data-file parameter supplied by CoreGeoprocessingDataFile. The
 * format can be set at construction together with a URL or changed later, and all values are kept
 * in the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoprocessingRaster extends CoreGeoprocessingDataFile {

	/**
	 * Wraps an existing native handle; returns null for a zero handle.
	 */
	public static CoreGeoprocessingRaster fromRasterHandle(long handle) {
		CoreGeoprocessingRaster ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingRaster();
			// The no-argument constructor used above has already created a native raster. It is
			// destroyed here, and the given handle is adopted in its place, so the wrapper owns
			// exactly one native object.
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	public CoreGeoprocessingRaster()
	{
		handle = nativeCreate();
	}

	public CoreGeoprocessingRaster(String URL, String format)
	{
		// URL and format go to native as Java strings, with no null checks here.
		handle = nativeCreateWithURLAndFormat(URL, format);
	}

	public String getFormat() {
		String pojo = null;

		// A null buffer means there is no format and returns null; otherwise the bytes are decoded
		// as UTF-8.
		byte[] _buf = nativeGetFormat(getHandle());

		try {
			if (_buf != null)
				pojo = new String(_buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return pojo;

	}

	public void setFormat(String value) {
		// The format is passed as a Java String, while getFormat receives UTF-8 bytes.
		nativeSetFormat(getHandle(), value);

	}

	private static native long nativeCreate();
	private static native long nativeCreateWithURLAndFormat(String URL, String format);
	private static native byte[] nativeGetFormat(long objHandle);
	private static native void nativeSetFormat(long objHandle, String value);

}
