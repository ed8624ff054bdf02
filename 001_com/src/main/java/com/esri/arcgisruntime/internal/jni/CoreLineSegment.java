/*
 * Wraps a native straight-line segment and fills the handle field that CoreSegment holds. Each
 * constructor picks a native factory according to its inputs: two point wrappers, or start and end
 * coordinates in 2D or 3D, each with or without a spatial reference. fromHandle adopts an existing
 * handle. fromStartPointAndAngle has native code build a segment from a start point, an angle and
 * a distance, then adopts the result.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLineSegment extends CoreSegment {

	/**
	 * Returns null for a zero handle, so fromStartPointAndAngle also yields null when native code
	 * returns zero.
	 */
	public static CoreLineSegment fromHandle(long nativeHandle) {
		CoreLineSegment instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLineSegment();
			if(instance.handle != 0L) {
				nativeDestroy(instance.handle);
			}
			instance.handle = nativeHandle;
		}
		return instance;
	}

	/**
	 * Private, so outside this class segments come only from the public constructors or the two
	 * static factories.
	 */
	private CoreLineSegment()
	{}

	public CoreLineSegment(CorePoint startPoint, CorePoint endPoint) {
		// A null point is sent as handle 0, and the native factory decides what that means.
		handle = nativeCreate(startPoint != null ? startPoint.getHandle() : 0L, endPoint != null ? endPoint.getHandle() : 0L);
	}
	private static native long nativeCreate(long startPoint, long endPoint);

	public CoreLineSegment(CorePoint startPoint, CorePoint endPoint, CoreSpatialReference spatialReference) {
		handle = nativeCreateWithSpatialReference(startPoint != null ? startPoint.getHandle() : 0L, endPoint != null ? endPoint.getHandle() : 0L,
			spatialReference != null ? spatialReference.getHandle() : 0L);
	}
	private static native long nativeCreateWithSpatialReference(long startPoint, long endPoint, long spatialReference);

	public CoreLineSegment(double startX, double startY, double endX, double endY) {
		handle = nativeCreateWithXY(startX, startY, endX, endY);
	}
	private static native long nativeCreateWithXY(double startX, double startY, double endX, double endY);

	public CoreLineSegment(double startX, double startY, double endX, double endY, CoreSpatialReference spatialReference) {
		// A null spatial reference becomes 0, in the same way as null points in the other
		// constructors.
		handle = nativeCreateWithXYSpatialReference(startX, startY, endX, endY, spatialReference != null ? spatialReference.getHandle() : 0L);
	}
	private static native long nativeCreateWithXYSpatialReference(double startX, double startY, double endX, double endY, long spatialReference);

	public CoreLineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ) {
		handle = nativeCreateWithXYZ(startX, startY, startZ, endX, endY, endZ);
	}
	private static native long nativeCreateWithXYZ(double startX, double startY, double startZ, double endX, double endY, double endZ);

	public CoreLineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ, CoreSpatialReference spatialReference) {
		handle = nativeCreateWithXYZSpatialReference(startX, startY, startZ, endX, endY, endZ, spatialReference != null ? spatialReference.getHandle() : 0L);
	}
	private static native long nativeCreateWithXYZSpatialReference(double startX, double startY, double startZ, double endX, double endY, double endZ, long spatialReference);

	public static CoreLineSegment fromStartPointAndAngle(CorePoint startPoint, double angle, double distance) {
		return fromHandle(nativeCreateLineAtAngleFromStartPoint(startPoint != null ? startPoint.getHandle() : 0L, angle, distance));
	}
	private static native long nativeCreateLineAtAngleFromStartPoint(long startPoint, double angle, double distance);
}
