/*
 * Wraps a native multipoint builder that is created either from an existing multipoint or from a
 * spatial reference. Its mutable point collection can be read or replaced through the handle
 * inherited from the parent builder.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipointBuilder extends CoreGeometryBuilder {

	public static CoreMultipointBuilder createCoreMultipointBuilderFromHandle(long handle) {
		CoreMultipointBuilder result = null;
		if (handle != 0) {
			result = new CoreMultipointBuilder();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	/**
	 * Private and empty; only the factory above uses it, and the factory then assigns the adopted
	 * handle.
	 */
	private CoreMultipointBuilder() {
	}

	public CoreMultipointBuilder(CoreMultipoint multipoint) {
		// A null multipoint is sent as handle 0, and the spatial-reference constructor below
		// treats null the same way.
		mHandle = nativeCreateFromMultipoint(multipoint != null ? multipoint.getHandle() : 0);
	}

	public CoreMultipointBuilder(CoreSpatialReference spatial_reference) {
		mHandle = nativeCreateFromSpatialReference(spatial_reference != null ? spatial_reference.getHandle() : 0);
	}

	public CoreMutablePointCollection getPoints() {
		// The returned collection is built from whatever handle the native getter gives back for
		// this builder.
		return CoreMutablePointCollection.createCoreMutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
	}

	public void setPoints(CoreMutablePointCollection points) {
		nativeSetPoints(getHandle(), points != null ? points.getHandle() : 0);
	}

	private static native long nativeGetPoints(long handle);

	private static native void nativeSetPoints(long handle, long points);

	private static native long nativeCreateFromMultipoint(long multipoint);

	private static native long nativeCreateFromSpatialReference(long spatial_reference);
}
