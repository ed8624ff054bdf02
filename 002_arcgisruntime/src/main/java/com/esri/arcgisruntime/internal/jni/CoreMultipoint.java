/*
 * Wraps a native multipoint geometry. Its points can be read as an immutable collection, or their
 * coordinates can be copied into arrays that the caller supplies.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipoint extends CoreGeometry {

	public static CoreMultipoint createCoreMultipointFromHandle(long handle) {
		CoreMultipoint result = null;
		if (handle != 0) {
			result = new CoreMultipoint();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	private CoreMultipoint() {
	}

	public CoreImmutablePointCollection getPoints() {
		return CoreImmutablePointCollection.createCoreImmutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
	}

	/**
	 * Returns nothing: native code fills the three caller-allocated arrays, and size is passed
	 * alongside them.
	 */
	public void pointsAsArray(long size, double[] array_x_y, double[] array_z, double[] array_m) {
		nativePointsAsArray(getHandle(), size, array_x_y, array_z, array_m);
	}

	private static native long nativeGetPoints(long handle);

	private static native void nativePointsAsArray(long handle, long size, double[] array_x_y, double[] array_z, double[] array_m);
}
