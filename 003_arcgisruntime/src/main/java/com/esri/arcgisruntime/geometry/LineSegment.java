package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreLineSegment;

/**
 * Represents a line segment.
 */
public final class LineSegment extends Segment {

	/**
	 * Converts the supplied CoreLineSegment into a LineSegment.
	 * 
	 * @param coreLineSegment the underlying segment
	 * @return new LineSegment, or null if coreLineSegment is null
	 */
	public static LineSegment createFromInternal(CoreLineSegment coreLineSegment) {
		// A null native segment gives null.
		return (coreLineSegment != null)
				? new LineSegment(coreLineSegment)
				: null;
	}
	
	/**
	 * Creates a line segment from the starting point, angle and length of a line
	 * segment.
	 *
	 * @param startPoint start point
	 * @param angleDegrees the angle in degrees
	 * @param length the length of the segment
	 * @return a LineSegment created at the specified angle
	 */
	public static LineSegment createLineAtAngleFrom(Point startPoint, double angleDegrees, double length) {
		// Checked here so the NullPointerException names the parameter before any native call.
		if (startPoint == null) throw new NullPointerException(
				String.format("Parameter %s must not be null", "startPoint"));
		// The native factory is passed radians, e.g. 90 degrees becomes about 1.5708.
		double angle = Math.toRadians(angleDegrees);
		return createFromInternal(CoreLineSegment.fromStartPointAndAngle(startPoint.getInternal(), angle, length));
	}
	
	/**
	 * Creates a line segment from the starting and ending coordinates of a segment.
	 *
	 * @param startX x value of the start point
	 * @param startY y value of the start point
	 * @param endX x value of the end point
	 * @param endY y value of the end point
	 */
	public LineSegment(double startX, double startY, double endX, double endY) {
		// Created with no spatial reference.
		super(new CoreLineSegment(startX, startY, endX, endY));
	}
	
	/**
	 * Creates a line segment from the starting and ending coordinates of a segment and a
	 * spatial reference.
	 *
	 * @param startX            x value of the start point
	 * @param startY            y value of the start point
	 * @param endX              x value of the end point
	 * @param endY              y value of the end point
	 * @param spatialReference  the spatial reference of the segment
	 */
	public LineSegment(double startX, double startY, double endX, double endY, SpatialReference spatialReference) {
	    // A null spatial reference is passed through as a null native reference.
	    super(new CoreLineSegment(startX, startY, endX, endY, (spatialReference != null) ? spatialReference.getInternal() : null));
	}

	/**
	 * Creates a line segment from the starting and ending coordinates of a segment.
	 *
	 * @param startX x value of the start point
	 * @param startY y value of the start point
	 * @param startZ z value of the start point
	 * @param endX x value of the end point
	 * @param endY y value of the end point
	 * @param endZ z value of the end point
	 */
	public LineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ) {
		super(new CoreLineSegment(startX, startY, startZ, endX, endY, endZ));
	}

	/**
	 * Creates a line segment from the starting and ending coordinates of a segment and a spatial reference.
	 *
	 * @param startX            x value of the start point
	 * @param startY            y value of the start point
	 * @param startZ            z value of the start point
	 * @param endX              x value of the end point
	 * @param endY              y value of the end point
	 * @param endZ              z value of the end point
	 * @param spatialReference  the spatial reference of the line segment
	 */
	public LineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ, SpatialReference spatialReference) {
	    super(new CoreLineSegment(startX, startY, startZ, endX, endY, endZ, (spatialReference != null) ? spatialReference.getInternal() : null));
	}
	
	/**
	 * Creates a line segment from the starting and ending points of a segment.
	 *
	 * @param startPoint the start point of the line segment
	 * @param endPoint the end point of the line segment
	 */
	public LineSegment(Point startPoint, Point endPoint) {
		// Null points are passed on as null; no check is made here.
		super(new CoreLineSegment(
				(startPoint != null) ? startPoint.getInternal() : null,
				(endPoint != null)   ? endPoint.getInternal() : null));
	}

	/**
	 * Creates a line segment from the starting and ending points of a segment and a spatial reference.
	 *
	 * @param startPoint the start point of the line segment
	 * @param endPoint the end point of the line segment
	 * @param spatialReference The Spatial Reference for the created segment.
	 */
	public LineSegment(Point startPoint, Point endPoint, SpatialReference spatialReference) {
		super(new CoreLineSegment(
				(startPoint != null) ? startPoint.getInternal() : null,
				(endPoint != null)   ? endPoint.getInternal() : null,
				(spatialReference != null) ? spatialReference.getInternal() : null));
	}

    
    /**
     * Wraps the given native segment; createFromInternal uses this.
     */
    protected LineSegment(CoreLineSegment coreLineSegment) {
    	super(coreLineSegment);
    }
    
	@Override
	public String toString() {
		
		Point pt1 = getStartPoint();
		Point pt2 = getEndPoint();
		// Either endpoint null gives the fixed text. %f gives six decimals, e.g. 1.5 becomes
		// 1.500000, with the default locale's decimal separator.
		return (pt1 != null && pt2 != null)
				?  String.format("Line: [%f, %f], [%f, %f]", pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY())
				: "Line: invalid (null start or end point)";
	}
}
