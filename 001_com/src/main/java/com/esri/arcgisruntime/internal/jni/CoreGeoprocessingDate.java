package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing parameter that holds a single datetime value.
*/
public class CoreGeoprocessingDate extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingDate fromHandle(long handle) {
		// The constructor allocates a native object, which is destroyed before the wrapper adopts
		// and owns the given handle. A zero handle yields null.
		CoreGeoprocessingDate value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingDate();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates a new geoprocessing parameter for a date value.
	*/
	public CoreGeoprocessingDate() {
		handle = nativeCreate();
	}

	/**
	 * Creates a new geoprocessing parameter for a date value.
	 *
	 * @param value  the date, or null
	 */
	public CoreGeoprocessingDate(CoreDateTime value) {
		// A null date is passed to native code as handle 0; setValue does the same.
		handle = nativeCreateWithValue(value != null ? value.getHandle() : 0);
	}

	/** The date.
	*/
	public CoreDateTime getValue() {
		return (CoreDateTime.fromHandle(nativeGetValue(getHandle())));
	}
	/**
	 * Sets the date.
	 *
	 * @param value  the date, or null
	 */
	public void setValue(CoreDateTime value) {
		nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithValue(long value);
	private static native long nativeGetValue(long handle);
	private static native void nativeSetValue(long handle, long dateValue);
}
