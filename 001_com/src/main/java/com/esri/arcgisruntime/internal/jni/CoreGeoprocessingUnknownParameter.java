package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing parameter of a type the other parameter wrappers do not handle. It adds nothing
 * to CoreGeoprocessingParameter.
*/
public class CoreGeoprocessingUnknownParameter extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle; a zero handle yields null.
	*/
	public static CoreGeoprocessingUnknownParameter fromHandle(long handle) {
		CoreGeoprocessingUnknownParameter value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingUnknownParameter();
			value.handle = handle;
		}
		return value;
	}

	private CoreGeoprocessingUnknownParameter() {
	}
}
