/*
 * Viewshed anchored at a location with heading and pitch, whose state is held natively behind the
 * handle inherited from CoreViewshed. It is built either from a camera plus a distance range or
 * from an explicit point with angles and distances. Getters and setters go straight to native
 * code, and updateFromCamera re-derives the settings from a camera after construction.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLocationViewshed extends CoreViewshed {

	/**
	 * The private no-arg constructor leaves the handle unassigned.
	 */
	private CoreLocationViewshed() {
	}

	public CoreLocationViewshed(CoreCamera camera, double min_distance, double max_distance) {
		// A null camera is passed as 0. The minimum and maximum distances go through unchecked.
		handle = nativeCreateWithCameraMinDistances(camera != null ? camera.getHandle() : 0, min_distance, max_distance);
	}

	public CoreLocationViewshed(CorePoint location, double heading, double pitch, double horizontal_angle, double vertical_angle, double min_distance, double max_distance) {
		// All seven values are forwarded in the same order to the native constructor, with no
		// range checks on the Java side.
		handle = nativeCreateWithLocation(location != null ? location.getHandle() : 0, heading, pitch, horizontal_angle, vertical_angle, min_distance, max_distance);
	}

	public double getHeading() {
		return nativeGetHeading(getHandle());
	}

	public void setHeading(double heading) {
		nativeSetHeading(getHandle(), heading);
	}

	public CorePoint getLocation() {
		// The native handle returned is wrapped by CorePoint.fromHandle. No point is cached here,
		// so each call reads fresh.
		return CorePoint.fromHandle(nativeGetLocation(getHandle()));
	}

	public void setLocation(CorePoint location) {
		// A null location is sent as handle 0.
		nativeSetLocation(getHandle(), location != null ? location.getHandle() : 0);
	}

	public double getPitch() {
		return nativeGetPitch(getHandle());
	}

	public void setPitch(double pitch) {
		nativeSetPitch(getHandle(), pitch);
	}

	public void updateFromCamera(CoreCamera camera) {
		// A null camera is sent as handle 0.
		nativeUpdateFromCamera(getHandle(), camera != null ? camera.getHandle() : 0);
	}

	private static native long nativeCreateWithCameraMinDistances(long camera, double min_distance, double max_distance);

	private static native long nativeCreateWithLocation(long location, double heading, double pitch, double horizontal_angle, double vertical_angle, double min_distance, double max_distance);

	private static native double nativeGetHeading(long native_pointer);

	private static native long nativeGetLocation(long native_pointer);

	private static native double nativeGetPitch(long native_pointer);

	private static native void nativeSetHeading(long native_pointer, double heading);

	private static native void nativeSetLocation(long native_pointer, long location);

	private static native void nativeSetPitch(long native_pointer, double pitch);

	private static native void nativeUpdateFromCamera(long native_pointer, long camera);

}
