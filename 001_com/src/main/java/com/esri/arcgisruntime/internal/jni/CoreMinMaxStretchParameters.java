package com.esri.arcgisruntime.internal.jni;

/** Stretch parameters that map the given minimum and maximum values of each band to the output
 * range. */
public class CoreMinMaxStretchParameters extends CoreStretchParameters {

	public static CoreMinMaxStretchParameters fromHandle(long handle) {
		CoreMinMaxStretchParameters result = null;
		if (handle != 0) {
			result = new CoreMinMaxStretchParameters();
			result.handle = handle;
		}
		return result;
	}

	private CoreMinMaxStretchParameters() { }

	/**
	 * Null vectors are passed to native code as handle 0.
	 */
	public CoreMinMaxStretchParameters(CoreVector min_values, CoreVector max_values) {
		handle = nativeCreateWithMinValuesAndMaxValues(min_values != null ? min_values.getNativeHandle() : 0,
				max_values != null ? max_values.getNativeHandle() : 0);
	}

	public CoreArray getMaxValues() {
		return CoreArray.fromHandle(nativeGetMaxValues(getHandle()));
	}

	public CoreArray getMinValues() {
		return CoreArray.fromHandle(nativeGetMinValues(getHandle()));
	}

	private static native long nativeCreateWithMinValuesAndMaxValues(long min_values, long max_values);

	private static native long nativeGetMaxValues(long handle);

	private static native long nativeGetMinValues(long handle);
}
