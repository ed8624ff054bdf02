package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipoint;

/**
 * Represents an immutable collection of points.
 * <br>
 * A {@link MultipointBuilder MultipointBuilder} can be used to construct a <code>Multipoint</code>.
 */
public final class Multipoint extends Geometry {
	
	private final CoreMultipoint mCoreMultipoint;
	private ImmutablePointCollection mPointCollection;

	protected Multipoint(CoreMultipoint coreGeometry) {
		mCoreGeometry = coreGeometry;
		mCoreMultipoint = coreGeometry;
	}
	
	/**
	 * points is checked before any builder is made, so null throws NullPointerException naming the
	 * parameter.
	 */
	private static CoreMultipoint createCoreMultipoint(Iterable<Point> points, SpatialReference ref) {
		CoreMultipoint result = null;
		if (points == null)
			throw new NullPointerException(
					String.format("Parameter %s must not be null", "points"));
		
		// A null reference uses the constructor without one rather than passing null on.
		MultipointBuilder geomBldr = (ref == null)
				? new MultipointBuilder(points)
				: new MultipointBuilder(points, ref);
		
		Multipoint mp = geomBldr.toGeometry();
		// If the builder yields no geometry, null is returned and the Multipoint wraps a null
		// native object.
		if (mp != null) {
			result = mp.getInternal();
		}
		
		return result;
	}
	
	/**
	 * Converts the supplied CoreMultipoint into a Multipoint.
	 * 
	 * @param coreGeometry the underlying multipoint
	 * @return new Multipoint, or null if coreGeometry is null
	 */
	public static Multipoint createFromInternal(CoreMultipoint coreGeometry) {
		return (coreGeometry != null) ? new Multipoint(coreGeometry) : null;
	}

	/**
	 * Creates a new Multipoint using an iterable collection of points.
	 *
	 * @param points collection of points
	 */
	public Multipoint(Iterable<Point> points) {
		// Built through MultipointBuilder; the resulting native multipoint is wrapped.
		this(createCoreMultipoint(points, null));
	}
	
	/**
	 * Creates a new Multipoint using an iterable collection of points and spatial reference.
	 *
	 * @param points collection of points
	 * @param spatialReference spatial reference for input points
	 */
	public Multipoint(Iterable<Point> points, SpatialReference spatialReference) {
		this(createCoreMultipoint(points, spatialReference));
	}
	
	/**
	 * Returns a collection of read only points that make up the Multipoint.
	 *
	 * @return collection of points
	 */
	public ImmutablePointCollection getPoints() {
		if (mPointCollection == null)
			mPointCollection = new ImmutablePointCollection(mCoreMultipoint.getPoints());
		return mPointCollection;
	}
	
	@Override
	public CoreMultipoint getInternal() {
		// mCoreGeometry holds the same CoreMultipoint as mCoreMultipoint, so the cast holds.
		return (CoreMultipoint)super.getInternal(); // return same as mCoreMultipoint
	}
}
