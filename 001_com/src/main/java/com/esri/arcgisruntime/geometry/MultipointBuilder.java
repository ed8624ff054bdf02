package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;

import java.util.Iterator;

/**
 * A MultipointBuilder is used to construct a multipoint.
 * <p>
 * <p>
 * A MultipointBuilder can be created in several ways; from a null spatial reference, or a specified
 * spatial reference. You can use the Points collection to add or remove points to or from the MultipointBuilder.
 * </p>
 *
 * @see Multipoint
 */
public final class MultipointBuilder extends GeometryBuilder {

  private CoreMultipointBuilder mCoreMultipointBuilder;

  /**
   * Created by getPoints on first use and reused, so every caller edits the same core point
   * collection.
   */
  private PointCollection mPoints;

  /**
   * Creates a MultipointBuilder wrapping a core multipoint builder, or null for a null core builder.
   *
   * @param coreMultipointBuilder the core multipoint builder
   * @return the builder or null
   */
  public static MultipointBuilder createFromInternal(CoreMultipointBuilder coreMultipointBuilder) {
    return coreMultipointBuilder != null ? new MultipointBuilder(coreMultipointBuilder) : null;
  }

  protected MultipointBuilder(CoreMultipointBuilder coreMultipointBuilder) {
    super(coreMultipointBuilder);

    mCoreMultipointBuilder = coreMultipointBuilder;
  }

  /**
   * Creates a MultipointBuilder from a specified spatial reference. The geometry will be created with the specified spatial
   * reference.
   *
   * @param spatialReference The spatial reference of the multipoint.
   */
  public MultipointBuilder(SpatialReference spatialReference) {
    this(new CoreMultipointBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    // The spatial reference is also recorded in the inherited field.
    mSpatialReference = spatialReference;
  }

  /**
   * Creates a MultipointBuilder instance from a Multipoint. The new MultipointBuilder instance will be a copy of the input
   * Multipoint.
   *
   * @param multipoint The multipoint to copy into a new MultipointBuilder.
   */
  public MultipointBuilder(Multipoint multipoint) {
    // A null multipoint is passed to the core as null rather than rejected.
    this(new CoreMultipointBuilder(multipoint != null ? multipoint.getInternal() : null));
  }

  /**
   * Creates a MultipointBuilder instance from an iterable collection of of points. The geometry will be initialized with
   * the spatial reference and points.
   *
   * @param points The iterable collection of points to populate the MultipointBuilder.
   */
  public MultipointBuilder(Iterable<Point> points) {
    this(points, null);
  }

  /**
   * Creates a MultipointBuilder instance from an iterable collection of of points and a specified spatial reference. The
   * geometry will be initialized with the specified spatial reference and points.
   *
   * @param points           The points to populate the MultipointBuilder.
   * @param spatialReference The spatial reference of the multipoint.
   */
  public MultipointBuilder(Iterable<Point> points, SpatialReference spatialReference) {
    // The spatial reference is resolved in a static call because this(...) must be the first
    // statement. points is iterated twice, here for its first point and below to add it, so it
    // must yield the same elements each time.
    this(resolveSpatialReference(points, spatialReference));
    if (points != null) {
      PointCollection pointCollection = getPoints();
      for (Point point : points) {
        // Points are added through the core collection from getPoints, in iteration order.
        pointCollection.add(point);
      }
    }
  }

  /**
   * Gets the collection of points contained by the MultipointBuilder.
   *
   * @return The PointCollection of this MultipointBuilder.
   */
  public PointCollection getPoints() {
    if (mPoints == null) {
      mPoints = PointCollection.createFromInternal(mCoreMultipointBuilder.getPoints());
    }

    return mPoints;
  }

  /**
   * Converts this MultipointBuilder to a Multipoint.
   *
   * @return An immutable multipoint representation of this MultipointBuilder.
   */
  @Override
  public Multipoint toGeometry() {
    return Multipoint.createFromInternal((CoreMultipoint) mCoreMultipointBuilder.toGeometry());
  }

  /**
   * The type of the GeometryBuilder
   *
   * @return GeometryBuilderType.MULTIPOINT_BUILDER
   */
  @Override
  public GeometryBuilderType getBuilderType() {
    return GeometryBuilderType.MULTIPOINT_BUILDER;
  }

  /**
   * Returns true if the MultipointBuilder contains Z values.
   */
  @Override
  public boolean hasZ() {
    return mCoreMultipointBuilder.getHasZ();
  }

  /**
   * Returns true if the geometry contains M values.
   */
  @Override
  public boolean hasM() {
    return mCoreMultipointBuilder.getHasM();
  }

  @Override
  protected CoreMultipointBuilder getInternal() {
    return mCoreMultipointBuilder;
  }

  /**
   * Returns the given spatial reference, or, if that is null, the spatial reference of the first point.
   *
   * @param points the points
   * @param spatialReferenceFromConstructor the spatial reference
   * @return the spatial reference
   */
  private static SpatialReference resolveSpatialReference(Iterable<Point> points, SpatialReference spatialReferenceFromConstructor) {
    SpatialReference spatialReference = null;
    // An explicit spatial reference wins, even when the points carry a different one.
    if (spatialReferenceFromConstructor != null) {
      spatialReference = spatialReferenceFromConstructor;
    } else if (points != null) {
      Iterator<Point> pointsIter;
      //default to this spatial reference;
      pointsIter = points.iterator();
      // Only the first point is consulted. An empty iterable leaves the result null, and later
      // points are never compared.
      if (pointsIter != null && pointsIter.hasNext()) {
        Point point = pointsIter.next();
        spatialReference = point.getSpatialReference();
      }
    }
    return spatialReference;
  }
}
