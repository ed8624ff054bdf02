/*
 * Sets up a viewshed analysis anchored to one geo element and exposes its heading, pitch and X, Y,
 * Z offsets from native state. The constructor passes the element handle (zero for null), the two
 * angles, the distance range and the starting heading and pitch offsets in a single native create
 * call. Later setters change single values through the handle inherited from the base class.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoElementViewshed extends CoreViewshed {

	private CoreGeoElementViewshed() {
	}

	public CoreGeoElementViewshed(CoreElement geo_element, double horizontal_angle, double vertical_angle, double min_distance, double max_distance, double heading_offset, double pitch_offset) {
		// Angles and distances are passed on unchecked; in this class only heading, pitch and the
		// X, Y, Z offsets have accessors.
		handle = nativeCreateWithGeoElement(geo_element != null ? geo_element.getHandle() : 0, horizontal_angle, vertical_angle, min_distance, max_distance, heading_offset, pitch_offset);
	}

	public double getHeadingOffset() {
		return nativeGetHeadingOffset(getHandle());
	}

	public void setHeadingOffset(double offset) {
		// Overwrites the heading offset given at construction; getHeadingOffset then returns the
		// native value.
		nativeSetHeadingOffset(getHandle(), offset);
	}

	public double getOffsetX() {
		return nativeGetOffsetX(getHandle());
	}

	public void setOffsetX(double offset) {
		nativeSetOffsetX(getHandle(), offset);
	}

	public double getOffsetY() {
		return nativeGetOffsetY(getHandle());
	}

	public void setOffsetY(double offset) {
		nativeSetOffsetY(getHandle(), offset);
	}

	public double getOffsetZ() {
		return nativeGetOffsetZ(getHandle());
	}

	public void setOffsetZ(double offset) {
		nativeSetOffsetZ(getHandle(), offset);
	}

	public double getPitchOffset() {
		return nativeGetPitchOffset(getHandle());
	}

	public void setPitchOffset(double offset) {
		// Overwrites the pitch offset given at construction, with no Java-side range check.
		nativeSetPitchOffset(getHandle(), offset);
	}

	private static native long nativeCreateWithGeoElement(long geo_element, double horizontal_angle, double vertical_angle, double min_distance, double max_distance, double heading_offset, double pitch_offset);
	private static native double nativeGetHeadingOffset(long handle);
	private static native double nativeGetOffsetX(long handle);
	private static native double nativeGetOffsetY(long handle);
	private static native double nativeGetOffsetZ(long handle);
	private static native double nativeGetPitchOffset(long handle);
	private static native void nativeSetHeadingOffset(long handle, double headingOffset);
	private static native void nativeSetOffsetX(long handle, double offsetX);
	private static native void nativeSetOffsetY(long handle, double offsetY);
	private static native void nativeSetOffsetZ(long handle, double offsetZ);
	private static native void nativeSetPitchOffset(long handle, double pitchOffset);

}
