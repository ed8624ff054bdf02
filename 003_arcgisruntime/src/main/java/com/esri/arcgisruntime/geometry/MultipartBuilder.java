package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipartBuilder;
import com.esri.arcgisruntime.internal.jni.CoreMutablePart;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import java.util.Iterator;

    /**
     * Base class for <code>PolylineBuilder</code> and <code>PolygonBuilder</code>.
     *
     */
public abstract class MultipartBuilder extends GeometryBuilder {
	
	private final CoreMultipartBuilder mCoreMultipartBuilder;
	private final PartCollection mPartCollection;
	
	protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder) {
		super(coreMultipartBuilder);
		mCoreMultipartBuilder = coreMultipartBuilder;
		// Wraps the builder's native parts; replaceGeometry refreshes it when the native geometry
		// changes.
		mPartCollection = new PartCollection(mCoreMultipartBuilder.getParts());
	}
	
	/**
	 * Constructs a MultipartBuilder and adds the given points.
	 * 
	 * @param points the points to be added
	 */
	protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, PointCollection points) {
		// this(...) runs first so mPartCollection exists before any points are added.
		this(coreMultipartBuilder);
		addPoints(points);
	}

	/**
	 * Constructs a MultipartBuilder and adds the given part.
	 * 
	 * @param part the part to be added
	 */
	protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, Part part) {
		this(coreMultipartBuilder);
		addPart(part);
	}
	
	/**
	 * Constructs a MultipartBuilder and adds the given parts.
	 * 
	 * @param parts the set of parts to be added
	 */
	protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, PartCollection parts) {
		this(coreMultipartBuilder);
		addParts(parts);
	}

	/**
	 * Returns a PartCollection of the parts in the builder.
	 * 
	 * @return a collection of the parts
	 */
	public PartCollection getParts() {
		return mPartCollection;
	}

	/**
	 * Adds a new empty part to the builder, with the builder's spatial reference.
	 */
    public void addPart() {
    	// setDirty is called before every change in this class, even when the change itself throws
    	// afterwards.
    	setDirty();
    	SpatialReference srs = getSpatialReference();
		// Goes straight to the native parts rather than through mPartCollection. The new part gets
		// the builder's spatial reference, or none if that is null.
		mCoreMultipartBuilder.getParts().addPart(new CoreMutablePart(srs != null ? srs.getInternal() : null));
    }

	/**
	 * Adds the part to the builder.
	 * 
	 * @param part the part to be used
	 * @throws NullPointerException if part is null
	 */
	public void addPart(Part part) {
		if (part == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "part"));
		setDirty();
		// Adds through the PartCollection wrapper.
		this.getParts().add(part);
	}

	/**
	 * Adds a new part made from the points to the builder.
	 * 
	 * @param points the pointCollection to be used
	 * @throws NullPointerException if points is null
	 */
	public void addPart(PointCollection points) {
		if (points == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
		// Delegates so the dirty flag is set in one place.
		this.addPart(new Part(points));
	}

	/**
	 * Adds the parts to the builder.
	 * 
	 * @param parts the collection of parts to be used
	 * @throws NullPointerException if parts is null
	 */
	public void addParts(PartCollection parts) {
		if (parts == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "parts"));
		setDirty();
		// This local holds this builder's own collection, not the argument.
		PartCollection mParts = this.getParts();
		for (Part p : parts)
			mParts.add(p);
	}
	
	/**
	 * Appends a 2-D point to the builder.
	 * 
	 * @param x the x coordinate of the 2-D point
	 * @param y the y coordinate of the 2-D point
	 */
	public void addPoint(double x, double y) {
		setDirty();
		mCoreMultipartBuilder.addPointXY(x, y);
	}

	/**
	 * Appends a 3-D point to the builder.
	 * 
	 * @param x the x coordinate of the 3-D point
	 * @param y the y coordinate of the 3-D point
	 * @param z the z coordinate of the 3-D point
	 */
	public void addPoint(double x, double y, double z) {
		setDirty();
		mCoreMultipartBuilder.addPointXYZ(x, y, z);
	}

	/**
	 * Appends the point to the builder.
	 * 
	 * @param point the point to be used
	 * @throws NullPointerException if point is null
	 */
	public void addPoint(Point point) {
		if (point == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
		setDirty();
		mCoreMultipartBuilder.addPoint(point.getInternal());
	}

	/**
	 * Appends the point to the specified part of the multipart.
	 * 
	 * @param partIndex the index of the part
	 * @param point the point to be used
	 */
	public void addPointToPart(int partIndex, Point point) {
		setDirty();
		// point is not checked here; null handling is left to the part's addPoint.
		getParts().get(partIndex).addPoint(point);
	}

	/**
	 * Appends the points to the builder.
	 * 
	 * @param points the collection of points to be used
	 * @throws NullPointerException if points is null
	 */
	public void addPoints(Iterable<Point> points) {
		if (points == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
		setDirty();
		for (Point pt : points) {
			// A null element throws NullPointerException at getInternal, after earlier points were
			// already added.
			mCoreMultipartBuilder.addPoint(pt.getInternal());
		}
	}

	/**
	 * Appends the points to the specified part of the multipart.
	 * 
	 * @param partIndex the index of the part
	 * @param points the collection of points to be used
	 * @throws NullPointerException if points is null
	 */
	public void addPointsToPart(int partIndex, Iterable<Point> points) {
		if (points == null)
			throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
		// The part is fetched before setDirty, so a bad partIndex throws before the builder is
		// marked dirty.
		Part part = getParts().get(partIndex);
		setDirty();
		for (Point pt : points) {
			part.addPoint(pt);
		}
	}
	
	@Override
	public void replaceGeometry(Geometry geometry) {
		super.replaceGeometry(geometry);
		// The native geometry has changed under mPartCollection, so it must be refreshed after the
		// superclass call.
		mPartCollection.refresh();
	}

	/**
	 * Returns the given spatial reference, or if it is null, the spatial reference of the first segment
	 * of the first part. Returns null if the parts are null or empty.
	 * 
	 * @param parts The collection of Parts; may be null or empty.
	 * @param spatialReference the spatial reference to prefer if it is not null
	 * @return a <code>CoreSpatialReference</code>, which may be null
	 */
	protected static CoreSpatialReference getNonNullSpatialRefFromParts(PartCollection parts,
			SpatialReference spatialReference) {
		if (parts != null && !parts.isEmpty()) {
			// Only the first part is consulted, and within it only the first segment.
			return getNonNullSpatialRefFromSegments(parts.get(0), spatialReference);
		}
		return null;
	}

	/**
	 * Returns the given spatial reference, or if it is null, the spatial reference of the first segment.
	 * 
	 * @param segments the segments; may be null
	 * @param spatialReference the spatial reference to prefer if it is not null
	 * @return a <code>CoreSpatialReference</code>, which may be null
	 */
	protected static CoreSpatialReference getNonNullSpatialRefFromSegments(Iterable<Segment> segments, 
			SpatialReference spatialReference) {

		CoreSpatialReference result = null;
		// A non-null argument wins without looking at the segments.
		if (spatialReference == null) {
			// Fall back to the spatial reference of the first segment.
			if (segments != null) {
				Iterator<Segment> iter = segments.iterator();
				// Empty segments leave the reference null, so the result is null.
				if (iter != null && iter.hasNext()) {
					spatialReference = iter.next().getSpatialReference();
				}
			}
		}
		if (spatialReference != null) {
			result = spatialReference.getInternal();
		}
		return result;
	}

	/**
	 * Returns the given spatial reference, or if it is null, the spatial reference of the first point.
	 * 
	 * @param points the points; may be null
	 * @param spatialReference the spatial reference to prefer if it is not null
	 * @return a <code>CoreSpatialReference</code>, which may be null
	 */
	protected static CoreSpatialReference getNonNullSpatialRefFromPoints(Iterable<Point> points, 
			SpatialReference spatialReference) {

		CoreSpatialReference result = null;
		if (spatialReference == null) {
			// Fall back to the spatial reference of the first point.
			if (points != null) {
				Iterator<Point> iter = points.iterator();
				if (iter != null && iter.hasNext()) {
					// The first point's reference is taken even if null, giving a null result.
					spatialReference = iter.next().getSpatialReference();
				}
			}
		}
		if (spatialReference != null) {
			result = spatialReference.getInternal();
		}
		return result;
	}
}
