/*
 * Wraps a native builder for multipart geometry. Callers can read or replace the mutable part
 * collection, or append points either as point objects or as raw coordinates. All calls go through
 * the handle inherited from the parent builder.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipartBuilder extends CoreGeometryBuilder {

	/**
	 * Returns null for 0. Otherwise, it destroys any handle that construction produced and adopts
	 * the given one.
	 */
	public static CoreMultipartBuilder createCoreMultipartBuilderFromHandle(long handle) {
		CoreMultipartBuilder result = null;
		if (handle != 0) {
			result = new CoreMultipartBuilder();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	protected CoreMultipartBuilder() {
	}

	public CoreMutablePartCollection getParts() {
		return CoreMutablePartCollection.fromHandle(nativeGetParts(getHandle()));
	}

	public void setParts(CoreMutablePartCollection parts) {
		nativeSetParts(getHandle(), parts != null ? parts.getHandle() : 0);
	}

	/**
	 * Returns the long from the native call unchanged, and a null point is sent as handle 0.
	 */
	public long addPoint(CorePoint point) {
		return nativeAddPoint(getHandle(), point != null ? point.getHandle() : 0);
	}

	public long addPointXY(double x, double y) {
		return nativeAddPointXY(getHandle(), x, y);
	}

	/**
	 * Takes a z value as well as x and y; apart from that it matches addPointXY.
	 */
	public long addPointXYZ(double x, double y, double z) {
		return nativeAddPointXYZ(getHandle(), x, y, z);
	}

	private static native long nativeGetParts(long handle);

	private static native void nativeSetParts(long handle, long parts);

	private static native long nativeAddPoint(long handle, long point);

	private static native long nativeAddPointXY(long handle, double x, double y);

	private static native long nativeAddPointXYZ(long handle, double x, double y, double z);

}
