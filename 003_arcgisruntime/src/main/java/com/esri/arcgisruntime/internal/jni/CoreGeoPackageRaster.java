/*
 * Adds GeoPackage-specific access to a native raster: its description and the GeoPackage that
 * holds it. The wrapper stores the adopted handle in the inherited mHandle field and reads it back
 * through getHandle for each native call.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageRaster extends CoreRaster {

	public static CoreGeoPackageRaster fromHandle(long handle) {
		CoreGeoPackageRaster object = null;
		if (0 != handle) {
			object = new CoreGeoPackageRaster();
			object.mHandle = handle;
		}
		return object;
	}

	// non-creatable
	private CoreGeoPackageRaster() {
	}

	public String getDescription() {
		String value = null;
		// Decodes native UTF-8 bytes, giving null when there are none; a decoding failure carries
		// the CoreErrorType code.
		byte[] value_bytes = nativeGetDescription(getHandle());
		if (value_bytes != null) {
			try {
			value = new String(value_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}

	public CoreGeoPackage getGeoPackage() {
		// A zero handle from native code gives null; otherwise a new wrapper is made on each call.
		return CoreGeoPackage.fromHandle(nativeGetGeoPackage(getHandle()));
	}

	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetGeoPackage(long handle);

}
