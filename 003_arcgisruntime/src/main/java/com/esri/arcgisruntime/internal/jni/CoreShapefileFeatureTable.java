/*
 * Wraps a native shapefile feature table using the handle inherited from CoreFeatureTable. The
 * path constructor asks the native layer to create a table for a file path, while fromHandle and
 * fromPointer adopt an existing handle and return null for zero. Getters pass the handle to static
 * native methods, decode the path from UTF-8 bytes and wrap the info handle in CoreShapefileInfo.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreShapefileFeatureTable extends CoreFeatureTable {
	public static CoreShapefileFeatureTable fromHandle(long handle){
		CoreShapefileFeatureTable object = null;
		if (handle != 0) {
			object = new CoreShapefileFeatureTable();
			object.handle = handle;
		}

		return object;
	}
	
	/**
	 * Private, so a wrapper without a path is built only by fromHandle, which sets the handle
	 * right after construction.
	 */
	private CoreShapefileFeatureTable() {

	}

	/**
	 * Same as fromHandle, under the name other callers use.
	 */
	public static CoreShapefileFeatureTable fromPointer(long handle) {
		return fromHandle(handle);
	}

	public CoreShapefileFeatureTable(String shapefile_path) {
		handle = nativeCreateWithPath(shapefile_path);
	}

	public CoreShapefileInfo getInfo() {
		return CoreShapefileInfo.fromHandle(nativeGetInfo(getHandle()));
	}

	public String getPath() {
		String result = null;

		// The native side returns the path as UTF-8 bytes; null bytes make the method return null.
		byte[] temp = nativeGetPath(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				// A decoding failure is rethrown as ArcGISRuntimeException with the
				// COMMONUSERDEFINEDFAILURE code and the original exception as its cause.
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public boolean isSpatialIndexEnabled() {
		return nativeGetSpatialIndexEnabled(getHandle());
	}
	
	/**
	 * Closes the native table; the handle stays set in this wrapper.
	 */
	public void close() {
		nativeClose(getHandle());
	}

	private static native void nativeClose(long handle);
	private static native long nativeCreateWithPath(String shapefile_path);
	private static native long nativeGetInfo(long handle);
	private static native byte[] nativeGetPath(long handle);
	private static native boolean nativeGetSpatialIndexEnabled(long handle);
}
