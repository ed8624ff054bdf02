/*
 * Configures a line-of-sight analysis between two geo elements, an observer and a target, each
 * with its own X, Y and Z offset kept in the native object. The public constructor sets the handle
 * inherited from the base class. Every getter and setter passes that handle to a matching static
 * native call, so offsets are read back from native state rather than cached in Java.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoElementLineOfSight extends CoreLineOfSight {

	private CoreGeoElementLineOfSight() {
	}

	public CoreGeoElementLineOfSight(CoreElement observer_geo_element, CoreElement target_geo_element) {
		// Either element may be null, and it then crosses as handle zero; the native create call
		// receives the observer first and the target second, so swapping the arguments swaps the
		// roles.
		handle = nativeCreateWithGeoElements(observer_geo_element != null ? observer_geo_element.getHandle() : 0, target_geo_element != null ? target_geo_element.getHandle() : 0);
	}

	public double getObserverOffsetX() {
		// Offsets are plain doubles, stored and returned by native code with no range check on the
		// Java side.
		return nativeGetObserverOffsetX(getHandle());
	}

	public void setObserverOffsetX(double offset) {
		// Replaces only the X component; Y and Z keep their native values.
		nativeSetObserverOffsetX(getHandle(), offset);
	}

	public double getObserverOffsetY() {
		return nativeGetObserverOffsetY(getHandle());
	}

	public void setObserverOffsetY(double offset) {
		nativeSetObserverOffsetY(getHandle(), offset);
	}

	public double getObserverOffsetZ() {
		return nativeGetObserverOffsetZ(getHandle());
	}

	public void setObserverOffsetZ(double offset) {
		nativeSetObserverOffsetZ(getHandle(), offset);
	}

	public double getTargetOffsetX() {
		// Target offsets have their own native getters and setters, independent of the observer
		// offsets above.
		return nativeGetTargetOffsetX(getHandle());
	}

	public void setTargetOffsetX(double offset) {
		nativeSetTargetOffsetX(getHandle(), offset);
	}

	public double getTargetOffsetY() {
		return nativeGetTargetOffsetY(getHandle());
	}

	public void setTargetOffsetY(double offset) {
		nativeSetTargetOffsetY(getHandle(), offset);
	}

	public double getTargetOffsetZ() {
		return nativeGetTargetOffsetZ(getHandle());
	}

	public void setTargetOffsetZ(double offset) {
		// Like the other setters, this writes straight through to native state, so a following
		// getTargetOffsetZ returns the new value as native code stores it.
		nativeSetTargetOffsetZ(getHandle(), offset);
	}

	private static native long nativeCreateWithGeoElements(long observer_geo_element, long target_geo_element);
	private static native double nativeGetObserverOffsetX(long handle);
	private static native double nativeGetObserverOffsetY(long handle);
	private static native double nativeGetObserverOffsetZ(long handle);
	private static native double nativeGetTargetOffsetX(long handle);
	private static native double nativeGetTargetOffsetY(long handle);
	private static native double nativeGetTargetOffsetZ(long handle);
	private static native void nativeSetObserverOffsetX(long handle, double observerOffsetX);
	private static native void nativeSetObserverOffsetY(long handle, double observerOffsetY);
	private static native void nativeSetObserverOffsetZ(long handle, double observerOffsetZ);
	private static native void nativeSetTargetOffsetX(long handle, double targetOffsetX);
	private static native void nativeSetTargetOffsetY(long handle, double targetOffsetY);
	private static native void nativeSetTargetOffsetZ(long handle, double targetOffsetZ);

}
