package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * Represents a layer of an integrated mesh scene layer type.
 * 
 */
public class CoreIntegratedMeshLayer extends com.esri.arcgisruntime.internal.jni.CoreLayer implements CoreRemoteResource {
	
	/**
	 * Creates and returns a CoreIntegratedMeshLayer wrapper around a native BaseObject handle.
	 * 
	 * @param handle A native BaseObject handle for IntegratedMeshLayer.
	 * @return A CoreIntegratedMeshLayer wrapping the given handle.
	 */
	public static CoreIntegratedMeshLayer createCoreIntegratedMeshLayerFromHandle(long handle) {
		CoreIntegratedMeshLayer result = null;
		
		if (handle != 0) {
			result = new CoreIntegratedMeshLayer();
			
			// Any handle the constructor made is destroyed before being replaced, so only the
			// adopted handle is owned.
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			
			result.handle = handle;
		}
		
		return result;
	}
	
	/**
	 * Private constructor.
	 */
	private CoreIntegratedMeshLayer() {
		super();
	}
	
	/**
	 * Creates a new IntegratedMeshLayer from an item.
	 */
	public CoreIntegratedMeshLayer(CoreItem item) {
		// A null item is passed on as handle 0.
		handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
	}
	
	/**
	 * Creates a new IntegratedMeshLayer from a URI.
	 */
	public CoreIntegratedMeshLayer(String URI) {
		handle = nativeCreateWithURI(URI);
	}
	
	/**
	 * The URI from where the source data of the integrated mesh layer is read.
	 */
	public String getURI() {
		String retVal = null;
		byte[] byteArray = nativeGetURI(getHandle());
		// A null byte array from native code makes getURI return null.
		if (byteArray != null) {
			try {
				// UTF-8 support is required on every Java platform, so this catch only covers an
				// encoding failure that should not occur. Such a failure surfaces as an
				// ArcGISRuntimeException of type COMMONUSERDEFINEDFAILURE.
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}

	/**
	 * An offset value in the units of the "Altitude Unit" property.
	 */
	public double getAltitudeOffset() {
		// The value is read in whatever unit getAltitudeUnit reports, so changing that unit
		// changes what the offset means.
		return nativeGetAltitudeOffset(getHandle());
	}

	/**
	 * An offset value in the units of the "Altitude Unit" property.
	 */
	public void setAltitudeOffset(double altitude_offset) {
		nativeSetAltitudeOffset(getHandle(), altitude_offset);
	}

	/**
	 * The unit of the altitude of the integrated mesh.
	 */
	public CoreLinearUnit getAltitudeUnit() {
		return CoreLinearUnit.fromHandle(nativeGetAltitudeUnit(getHandle()));
	}

	/**
	 * Sets the unit of the altitude of the integrated mesh.
	 */
	public void setAltitudeUnit(CoreLinearUnit altitude_unit) {
		// A null unit is passed on as handle 0.
		nativeSetAltitudeUnit(getHandle(), altitude_unit != null ? altitude_unit.getNativeHandle() : 0);
	}

	private static native long nativeCreateWithItem(long item);
	private static native long nativeCreateWithURI(String URI);
	private static native double nativeGetAltitudeOffset(long handle);
	private static native long nativeGetAltitudeUnit(long handle);
	private static native byte[] nativeGetURI(long handle);
	private static native void nativeSetAltitudeOffset(long handle, double altitude_offset);
	private static native void nativeSetAltitudeUnit(long handle, long altitude_unit);
}
