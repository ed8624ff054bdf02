/*
 * Adds GeoPackage-specific access to a native feature table: its description, decoded from UTF-8,
 * and the GeoPackage it belongs to. Instances are built only by fromHandle, which adopts a native
 * handle, and the class relies on the handle inherited from CoreFeatureTable.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreGeoPackageFeatureTable extends CoreFeatureTable {

	public static CoreGeoPackageFeatureTable fromHandle(long handle) {
		CoreGeoPackageFeatureTable object = null;
		if (0 != handle) {
			object = new CoreGeoPackageFeatureTable();
			object.handle = handle;
		}
		return object;
	}

	// non-creatable
	private CoreGeoPackageFeatureTable() {
	}

	public String getDescription() {
		String value = null;
		// Null bytes from native code give a null description; a decoding failure is raised as an
		// ArcGISRuntimeException.
		byte[] value_bytes = nativeGetDescription(getHandle());
		if (value_bytes != null) {
			try {
			value = new String(value_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}

	public CoreGeoPackage getGeoPackage() {
		// Each call makes a new CoreGeoPackage wrapper, so two calls return distinct Java objects.
		return CoreGeoPackage.fromHandle(nativeGetGeoPackage(getHandle()));
	}

	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetGeoPackage(long handle);

}
