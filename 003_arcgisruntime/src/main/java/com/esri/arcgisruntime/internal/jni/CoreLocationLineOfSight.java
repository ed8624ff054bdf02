/*
 * Line of sight between an observer point and a target point, whose state lives behind the handle
 * inherited from CoreLineOfSight. Both ends can be given at construction and replaced later.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLocationLineOfSight extends CoreLineOfSight {

	/**
	 * The private no-arg constructor leaves the handle unassigned.
	 */
	private CoreLocationLineOfSight() {
	}

	public CoreLocationLineOfSight(CorePoint observer_location, CorePoint target_location) {
		// A null point is sent to native code as handle 0.
		handle = nativeCreateWithLocations(observer_location != null ? observer_location.getHandle() : 0,
				target_location != null ? target_location.getHandle() : 0);
	}

	/**
	 * Replaces the observer end. The target setter below works the same way, and null becomes 0 in
	 * both.
	 */
	public void setObserverLocation(CorePoint location) {
		nativeSetObserverLocation(getHandle(), location != null ? location.getHandle() : 0);
	}

	public void setTargetLocation(CorePoint location) {
		nativeSetTargetLocation(getHandle(), location != null ? location.getHandle() : 0);
	}

	private static native long nativeCreateWithLocations(long observer_location, long target_location);

	private static native void nativeSetObserverLocation(long native_pointer, long location);

	private static native void nativeSetTargetLocation(long native_pointer, long location);

}
