package com.esri.arcgisruntime.internal.jni;

/** Multiple values of one geoprocessing parameter type.
*/
public class CoreGeoprocessingMultiValue extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingMultiValue fromHandle(long handle) {
		CoreGeoprocessingMultiValue value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingMultiValue();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/**
	 * Allocates nothing and leaves handle 0. Only fromHandle uses it, so the destroy check there
	 * is skipped and the wrapper adopts the given handle.
	 */
	private CoreGeoprocessingMultiValue() {
	}

	/**
	 * Creates a multi-value parameter of the given parameter type.
	 *
	 * @param parameter_type  the type of the values
	 */
	public CoreGeoprocessingMultiValue(GeoprocessingParameterType parameter_type) {
		// parameter_type is dereferenced, so it must not be null.
		handle = nativeCreateWithType(parameter_type.getValue());
	}

	/** The parameter type of the values.
	*/
	public GeoprocessingParameterType getValueParameterType() {
		return GeoprocessingParameterType.fromValue(nativeGetValueParameterType(getHandle()));
	}
	/** The vector holding the values.
	*/
	public CoreVector getValues() {
		return CoreVector.fromHandle(nativeGetValues(getHandle()));
	}

	private static native long nativeCreateWithType(int parameterType);
	private static native int nativeGetValueParameterType(long handle);
	private static native long nativeGetValues(long handle);
}
