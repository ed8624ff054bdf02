package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;

/**
 * Represents a 2D or 3D segment defined by two points that is linear between them.
 */

public final class LineSegment extends Segment {

  /**
   * Returns null when given null, so native results can be wrapped without a check.
   */
  public static LineSegment createFromInternal(CoreLineSegment corePart) {
    if (corePart != null) {
      return new LineSegment(corePart);
    }
    return null;
  }

  /**
   * Creates a line from a starting point, angle, and length.
   * 
   * @param pointIn the starting point
   * @param angleInDegrees the angle of the line in degrees
   * @param length the length of the line
   * @return the line constructed from the input parameters
   * @throws NullPointerException if pointIn is null
   * @deprecated replaced by {@link #createLineAtAngleFromPoint}
   */
  @Deprecated
  public static LineSegment createLineAtAngleFrom(Point pointIn, double angleInDegrees, double length) {
    // The message names "startPoint" even though the parameter is pointIn, matching the
    // replacement method.
    if (pointIn == null)
      throw new NullPointerException(String.format("Parameter %s must not be null", "startPoint"));

    // The native call takes radians, so 90 degrees becomes about 1.5708 (π/2). The replacement
    // method skips this step, and callers moving to it must convert degrees themselves.
    double angleInRadians = Math.toRadians(angleInDegrees);
    CoreLineSegment coreLineSegment = CoreLineSegment.fromStartPointAndAngle(pointIn.getInternal(), angleInRadians,
        length);
    return createFromInternal(coreLineSegment);
  }

  /**
   * Creates a line from a starting point, angle, and length.
   *
   * @param startPoint the starting point
   * @param angleInRadians the angle of the line in radians
   * @param length the length of the line
   * @return the line constructed from the input parameters
   */
  public static LineSegment createLineAtAngleFromPoint(Point startPoint, double angleInRadians, double length) {
    // Unlike the deprecated overload, the angle is passed through with no conversion.
    Preconditions.checkNotNull(startPoint, "startPoint");
    CoreLineSegment coreLineSegment = CoreLineSegment.fromStartPointAndAngle(startPoint.getInternal(), angleInRadians,
        length);
    return createFromInternal(coreLineSegment);
  }

  /**
   * Created a line segment defined by its starting and ending x-coordinates and y-coordinates.
   * 
   * <p>This is a 2D line segment.</p>
   * 
   * @param startX the x-coordinate of the starting point
   * @param startY the y-coordinate of the starting point
   * @param endX the x-coordinate of the ending point
   * @param endY the y-coordinate of the ending point
   */
  public LineSegment(double startX, double startY, double endX, double endY) {
    super(new CoreLineSegment(startX, startY, endX, endY));
  }

  /**
   * Created a line segment defined by its starting and ending x-coordinates and y-coordinates with a spatial reference.
   * 
   * <p>This is a 2D line segment.</p>
   * 
   * @param startX the x-coordinate of the starting point
   * @param startY the y-coordinate of the starting point
   * @param endX the x-coordinate of the ending point
   * @param endY the y-coordinate of the ending point
   * @param spatialReference the spatial reference of the line segment
   */
  public LineSegment(double startX, double startY, double endX, double endY, SpatialReference spatialReference) {
    // A null spatial reference is forwarded to the native constructor as null rather than
    // rejected.
    super(new CoreLineSegment(startX, startY, endX, endY, (spatialReference != null) ? spatialReference.getInternal() : null));
  }

  /**
   * Creates a line segment defined by its starting and ending x-coordinates, y-coordinates, and z-coordinates.
   * 
   * <p>This is a 3D line segment.</p>
   * 
   * @param startX the x-coordinate of the starting point
   * @param startY the y-coordinate of the starting point
   * @param startZ the z-coordinate of the starting point
   * @param endX the x-coordinate of the ending point
   * @param endY the y-coordinate of the ending point
   * @param endZ the z-coordinate of the ending point
   */
  public LineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ) {
    super(new CoreLineSegment(startX, startY, startZ, endX, endY, endZ));
  }
  
  /**
   * Creates a line segment defined by its starting and ending x-coordinates, y-coordinates, and z-coordinates.
   * 
   * <p>This is a 3D line segment.</p>
   * 
   * @param startX the x-coordinate of the starting point
   * @param startY the y-coordinate of the starting point
   * @param startZ the z-coordinate of the starting point
   * @param endX the x-coordinate of the ending point
   * @param endY the y-coordinate of the ending point
   * @param endZ the z-coordinate of the ending point
   * @param spatialReference the spatial reference of the line segment
   */
  public LineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ, SpatialReference spatialReference) {
    super(new CoreLineSegment(startX, startY, startZ, endX, endY, endZ, (spatialReference != null) ? spatialReference.getInternal() : null));
  }

  /**
   * Creates a line segment defined by its starting and ending points.
   * 
   * @param startPoint the starting point
   * @param endPoint the ending point
   */
  public LineSegment(Point startPoint, Point endPoint) {
    // Null points are forwarded as null; nothing is checked on the Java side.
    super(new CoreLineSegment((startPoint != null) ? startPoint.getInternal() : null ,
        (endPoint != null) ? endPoint.getInternal() : null));
  }
  
  /**
   * Creates a line segment defined by its starting and ending points and a specified spatial reference.
   * 
   * @param startPoint the starting point
   * @param endPoint the ending point
   * @param spatialReference the spatial reference of the line segment
   */
  public LineSegment(Point startPoint, Point endPoint, SpatialReference spatialReference) {
    super(new CoreLineSegment( (startPoint != null) ? startPoint.getInternal() : null,
        (endPoint != null) ? endPoint.getInternal() : null,
        (spatialReference != null) ? spatialReference.getInternal() : null));
  }

  /**
   * Wraps an existing native segment; createFromInternal uses this.
   */
  protected LineSegment(CoreLineSegment corePart) {
    super(corePart);
  }

  @Override
  public String toString() {
    // Only X and Y are printed, so the Z values of a 3D segment are not shown. %f gives six
    // decimals, for example "Line: [1.000000, 2.000000], [3.000000, 4.000000]", and uses the
    // default locale's decimal separator.
    Point startPoint = getStartPoint();
    Point endPoint = getEndPoint();
    String description = "Line: ";
    // Either end point may be null. That case produces the "invalid" text instead of throwing.
    if(startPoint != null && endPoint != null) {
      description = String.format(description + "[%f, %f], [%f, %f]",
                                  startPoint.getX(), startPoint.getY(),
                                  endPoint.getX(),  endPoint.getY());
    }
    else
    {
      description += "invalid (null start or end point)";
    }
    return description;
  }

}
