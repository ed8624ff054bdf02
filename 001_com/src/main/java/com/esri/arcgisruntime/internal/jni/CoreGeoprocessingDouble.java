package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing parameter that holds a single double value.
*/
public class CoreGeoprocessingDouble extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingDouble fromHandle(long handle) {
		// The constructor allocates a native object, which is destroyed before the wrapper adopts
		// and owns the given handle. A zero handle yields null.
		CoreGeoprocessingDouble value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingDouble();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates a new geoprocessing parameter for a double value.
	*/
	public CoreGeoprocessingDouble() {
		handle = nativeCreate();
	}

	/**
	 * Creates a new geoprocessing parameter for a double value.
	 *
	 * @param value  the double value.
	 */
	public CoreGeoprocessingDouble(double value) {
		// The Java double is passed through JNI as is, NaN and infinities included.
		handle = nativeCreateWithValue(value);
	}

	/** The double value held by the geoprocessing parameter.
	*/
	public double getValue() {
		return nativeGetValue(getHandle());
	}
	/**
	 * Sets the double value held by the geoprocessing parameter.
	 *
	 * @param value  a double value
	 */
	public void setValue(double value) {
		nativeSetValue(getHandle(), value);
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithValue(double value);
	private static native double nativeGetValue(long handle);
	private static native void nativeSetValue(long handle, double value);
}
