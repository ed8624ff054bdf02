package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing parameter that holds a single boolean value.
*/
public class CoreGeoprocessingBoolean extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle; a zero handle yields null.
	*/
	public static CoreGeoprocessingBoolean fromHandle(long handle) {
		CoreGeoprocessingBoolean value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingBoolean();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates a new geoprocessing parameter for a boolean value.
	*/
	public CoreGeoprocessingBoolean() {
		handle = nativeCreate();
	}

	public CoreGeoprocessingBoolean(boolean value) {
		handle = nativeCreateWithValue(value);
	}

	public boolean getValue() {
		return nativeGetValue(getHandle());
	}

	public void setValue(boolean value) {
		nativeSetValue(getHandle(), value);
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithValue(boolean value);
	private static native boolean nativeGetValue(long handle);
	private static native void nativeSetValue(long handle, boolean value);
}
