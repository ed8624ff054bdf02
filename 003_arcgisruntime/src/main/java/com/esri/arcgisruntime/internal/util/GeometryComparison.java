package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Segment;

import java.util.Collection;

/**
 * Value comparison of points and segments, used by the part lists of the geometry package, whose
 * elements are fresh wrappers on each read and so cannot be compared by identity.
 */
public final class GeometryComparison {

  private GeometryComparison() {
  }

  /**
   * Two points are equal when both are null, or when they have the same coordinates, the same z
   * and m presence and the same spatial reference.
   */
  public static boolean pointsEqual(Point point1, Point point2) {
    if (point1 == null || point2 == null) {
      return point1 == point2;
    }
    return point1.equals(point2);
  }

  /**
   * Two segments are equal when both are null, or when they are of the same class and have equal
   * start and end points.
   */
  public static boolean segmentsEqual(Segment segment1, Segment segment2) {
    if (segment1 == null || segment2 == null) {
      return segment1 == segment2;
    }
    return segment1.getClass() == segment2.getClass()
        && pointsEqual(segment1.getStartPoint(), segment2.getStartPoint())
        && pointsEqual(segment1.getEndPoint(), segment2.getEndPoint());
  }

  /**
   * Tells whether the collection holds a segment equal to the given one.
   */
  public static boolean containsSegment(Collection<?> collection, Segment segment) {
    for (Object element : collection) {
      if (element instanceof Segment ? segmentsEqual((Segment) element, segment) : element == null && segment == null) {
        return true;
      }
    }
    return false;
  }
}
