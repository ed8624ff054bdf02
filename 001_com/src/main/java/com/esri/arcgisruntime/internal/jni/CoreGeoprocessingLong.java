package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing parameter that holds a single long value.
*/
public class CoreGeoprocessingLong extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingLong fromHandle(long handle) {
		// The constructor allocates a native object, which is destroyed before the wrapper adopts
		// and owns the given handle. A zero handle yields null.
		CoreGeoprocessingLong value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingLong();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates a new geoprocessing parameter for a long value.
	*/
	public CoreGeoprocessingLong() {
		handle = nativeCreate();
	}

	/**
	 * Creates a new geoprocessing parameter for a long value.
	 *
	 * @param value  the long value.
	 */
	public CoreGeoprocessingLong(int value) {
		// The value is a Java int, from -2147483648 to 2147483647. A wider number must be narrowed
		// by the caller.
		handle = nativeCreateWithValue(value);
	}

	/** The long value held by the geoprocessing parameter.
	*/
	public int getValue() {
		return nativeGetValue(getHandle());
	}
	/**
	 * Sets the long value held by the geoprocessing parameter.
	 *
	 * @param value  the long value
	 */
	public void setValue(int value) {
		nativeSetValue(getHandle(), value);
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithValue(int value);
	private static native int nativeGetValue(long handle);
	private static native void nativeSetValue(long handle, int value);
}
