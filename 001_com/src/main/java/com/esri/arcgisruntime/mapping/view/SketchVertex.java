package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * The vertex of sketch.
 */
public final class SketchVertex {

  private final int mPartIndex;
  private final int mPointIndex;
  /**
   * Exactly one of mPointIndex and mInsertionIndex is -1. A regular vertex has no insertion index,
   * and a mid vertex has no point index. The factories reject negative inputs, so -1 only ever
   * means "not this kind".
   */
  private final int mInsertionIndex;
  private Point mPoint;

  /**
   * The point starts as null and is filled in later through setPoint.
   */
  private SketchVertex(int partIndex, int pointIndex, int insertionIndex) {
    mPartIndex = partIndex;
    mPointIndex = pointIndex;
    mInsertionIndex = insertionIndex;
  }

  /**
   * Creates a vertex of sketch.
   *
   * @param partIndex  the index of part in the multipart
   * @param pointIndex the index of point in the part
   * @return the vertex
   */
  public static SketchVertex createVertex(int partIndex, int pointIndex) {
    Preconditions.checkNotNegative(partIndex, "partIndex");
    Preconditions.checkNotNegative(pointIndex, "pointIndex");
    // Passing -1 as the insertion index marks this as a regular vertex, not a mid vertex.
    return new SketchVertex(partIndex, pointIndex, -1);
  }

  /**
   * Creates a middle vertex of sketch.
   *
   * @param partIndex       the index of part in the multipart
   * @param insertionIndex  the index of middle vertex in the part
   * @return the middle vertex
   */
  public static SketchVertex createMidVertex(int partIndex, int insertionIndex) {
    Preconditions.checkNotNegative(partIndex, "partIndex");
    Preconditions.checkNotNegative(insertionIndex, "insertionIndex");
    return new SketchVertex(partIndex, -1, insertionIndex);
  }

  /**
   * Gets the point index in the part.
   *
   * @return point index in the part
   */
  public int getPointIndex() {
    return mPointIndex;
  }

  /**
   * Gets the insertion index of middle vertex in the part.
   *
   * @return insertion index of middle vertex in the part
   */
  public int getInsertionIndex() {
    return mInsertionIndex;
  }

  /**
   * Gets the part index in the multipart.
   *
   * @return part index in the multipart.
   */
  public int getPartIndex() {
    return mPartIndex;
  }

  /**
   * Gets the point of the vertex.
   *
   * @return the vertex.
   */
  public Point getPoint() {
    return mPoint;
  }

  /**
   * Sets the point to be the vertex of part in the multipart.
   *
   * @param point the vertex to be inserted.
   */
  public void setPoint(Point point) {
    mPoint = point;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    // Two vertices are equal only if all three indices match, so a regular vertex never equals a
    // mid vertex.
    SketchVertex vertex = (SketchVertex) obj;

    if (mInsertionIndex != vertex.mInsertionIndex) {
      return false;
    }

    if (mPartIndex != vertex.mPartIndex) {
      return false;
    }

    if (mPointIndex != vertex.mPointIndex) {
      return false;
    }

    // A null point equals only another null point.
    if (mPoint == null) {

      if (vertex.mPoint != null) {
        return false;
      }
    } else if (vertex.mPoint == null) {
      return false;
    }

    if (mPoint == vertex.mPoint) {
      return true;
    } else {
      // Different point objects are compared by geometry, not by reference.
      return GeometryEngine.equals(mPoint, vertex.mPoint);
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash uses the same fields as equals. Calling setPoint changes both the hash and
    // equality.
    result = prime * result + mInsertionIndex;
    result = prime * result + mPartIndex;
    result = prime * result + ((mPoint == null) ? 0 : mPoint.hashCode());
    result = prime * result + mPointIndex;
    return result;
  }

}
