package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.comparison.SegmentComparison;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImmutablePart;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

/**
 * An immutable list of the segments of a part, which also gives access to the points of the part.
 * Segments and points are cached once they have been read.
 */
public final class ImmutablePart extends AbstractList<Segment> {

	/**
	 * Read-only view over the points of this part; getPoints, getPoint, getPointCount and
	 * getEndPoint all go through it.
	 */
	private final PointList mPointCollectionImpl;
	private final CoreImmutablePart mCoreImmutablePart;
	
	private SpatialReference mSpatialReference;
	/**
	 * Caches are keyed by index and never cleared, so repeated calls for one index return the same
	 * instance.
	 */
	private final Map<Integer, Segment> mSegmentsCache = new HashMap<Integer, Segment>();
	private final Map<Integer, Point> mPointsCache = new HashMap<Integer, Point>();
	private Point mStartPoint;
	private Point mEndPoint;
	
	/**
	 * Converts the supplied CoreImmutablePart into a ImmutablePart.
	 * 
	 * @param internal CoreImmutablePart to convert
	 * @return new ImmutablePart, or null if internal is null
	 */
	static ImmutablePart createFromInternal(CoreImmutablePart internal) {
		// A null native part gives null rather than an empty part.
		return (internal != null) ? new ImmutablePart(internal) : null;
	}
	
	/**
	 * Creates a new ImmutablePart from a CoreImmutablePart.
	 * 
	 * @param coreImmutablePart the underlying part
	 */
	protected ImmutablePart(CoreImmutablePart coreImmutablePart) {
		mCoreImmutablePart = coreImmutablePart;
		mPointCollectionImpl = new PointList();
	}
	
	/**
	 * Gets the spatial reference of the part.
	 *
	 * @return the spatial reference
	 */
	public SpatialReference getSpatialReference() {
		// Spatial reference is built once on first call, then reused.
		if (mSpatialReference == null)
			mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePart.getSpatialReference());
		return mSpatialReference;
	}

	/**
	 * Gets the segment at the specified position in the Part.
	 *
	 * @param index position
	 * @return segment at the specified index
	 */
	@Override
	public Segment get(int index) {
		// Index is checked against 0..size()-1 before the cache or the native part is touched.
		Preconditions.checkInRange(index, "index", 0, size() - 1);
		Segment segment = mSegmentsCache.get(index);
		if (segment == null) {
			segment = EnumConverter.toSegment(mCoreImmutablePart.getSegment(index));
			mSegmentsCache.put(index, segment);
		}
		return segment;
	}
	
	/**
	 * Returns the index of the first segment that matches the given object, or -1 if there is none.
	 */
	@Override
	public int indexOf(Object object) {
		
		// listIterator reads through get(), so every segment visited during the search is also
		// cached.
		ListIterator<Segment> iter = listIterator();
		if (object == null) {
		    while (iter.hasNext()) {
		        // previousIndex() after next() is the index of the element just returned; a match
		        // on the first next() gives 0.
		        if (iter.next() == null) return iter.previousIndex();
		    }
		} else {
		    while (iter.hasNext()) {
		        // Segments are matched with SegmentComparison.areEqual, not equals(); a non-null
		        // object that is not a Segment throws ClassCastException at this cast.
		        if (SegmentComparison.areEqual((Segment)object, iter.next())) return iter.previousIndex();
		    }
		}
		return -1;
	}

	/**
	 * Gets the number of segments in the Part.
	 *
	 * @return the number of segments in the part
	 */
	@Override
	public int size() {
		return (int)mCoreImmutablePart.getSegmentCount();
	}

	/**
	 * Checks if the part is empty.
	 *
	 * @return true if the part is empty
	 */
	@Override
	public boolean isEmpty() {
		return mCoreImmutablePart.isEmpty();
	}
	
	/**
	 * Checks whether the part contains a segment that matches the given object.
	 * 
	 * @return true if a matching segment is found
	 */
	@Override
	public boolean contains(Object object) {
		
		// Unlike indexOf, a non-null object that is not a Segment simply gives false.
		Iterator<Segment> iter = iterator();
		if (object == null) {
		    while (iter.hasNext())
		        if (iter.next() == null) return true;
		} else if (object instanceof Segment) {
		    Segment that = (Segment)object;
			while (iter.hasNext()) {
		        if (SegmentComparison.areEqual(that, iter.next())) return true;
		    }
		}
		return false;
	}


	/**
	 * Gets the start point of this part. May be null.
	 *
	 * @return the start point of this part or null if the part is empty
	 */
	public Point getStartPoint() {

		// Only cached when the part has points; for an empty part this returns null and checks
		// again on every call.
		if (mStartPoint == null && (!isEmpty())) {
			mStartPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(0));
		}

		return mStartPoint;
	}

	/**
	 * Gets the end point of this part. May be null.
	 *
	 * @return the end point of this part or null if the part is empty
	 */
	public Point getEndPoint() {

		if (mEndPoint == null && (!isEmpty())) {
			// Last point index is point count minus one, e.g. 5 points gives index 4. This
			// instance is separate from the one getPoint(4) caches.
			mEndPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(mPointCollectionImpl.size() - 1));
		}
		
		return mEndPoint;
	}

	/**
	 * Gets the points in the part.
	 *
	 * @return collection of points in the part
	 */
	public Iterable<Point> getPoints() {
		// Returns the live AbstractList view, so add, set and remove throw
		// UnsupportedOperationException.
		return mPointCollectionImpl;
	}

	/**
	 * Gets the point located at the specified index of the part.
	 *
	 * @param index position
	 * @return point at the specified index
	 */
	public Point getPoint(int index) {
		return mPointCollectionImpl.getPointAt(index);
	}

	/**
	 * Gets the number of points in the part.
	 *
	 * @return the number of points in the part
	 */
	public int getPointCount() {
		return mPointCollectionImpl.size();
	}

	/**
	 * Returns true if the part consists of segments other than line segments.
	 *
	 * @return true if the part consists of segments other than line segments.
	 */
	public boolean hasCurves() {
		return mCoreImmutablePart.hasCurves();
	}

	/**
	 * Gets the position of the Segment based on the index of the start point of the segment.
	 *
	 * @param startPointIndex index of the start point of the Segment
	 * @return the position of the segment based on the index of the start point of the segment
	 */
	public int getSegmentIndexFromStartPointIndex(int startPointIndex) {
		// Range is taken from the point count, not the segment count.
		Preconditions.checkInRange(startPointIndex, "startPointIndex", 0, getPointCount() - 1);
		// Native index is a long, narrowed to int.
		return (int) mCoreImmutablePart.getSegmentIndexFromStartPointIndex(startPointIndex);
	}

	/**
	 * Gets the position of the Segment based on the index of the end point of the segment.
	 *
	 * @param endPointIndex index of the end point of the Segment
	 * @return the position of the segment based on the index of the end point of the segment
	 */
	public int getSegmentIndexFromEndPointIndex(int endPointIndex) {
		Preconditions.checkInRange(endPointIndex, "endPointIndex", 0, getPointCount() - 1);
		return (int) mCoreImmutablePart.getSegmentIndexFromEndPointIndex(endPointIndex);
	}

	/**
	 * Gets the index of the start point of a particular segment.
	 *
	 * @param segmentIndex the index of a particular segment
	 * @return the index of the start point of a particular segment
	 */
	public int getStartPointIndexFromSegmentIndex(int segmentIndex) {
		// Range is taken from the segment count.
		Preconditions.checkInRange(segmentIndex, "segmentIndex", 0, size() - 1);
		return (int) mCoreImmutablePart.getStartPointIndexFromSegmentIndex(segmentIndex);
	}

	/**
	 * Gets the index of the end point of a particular segment.
	 *
	 * @param segmentIndex the index of a particular segment
	 * @return the index of the end point of a particular segment
	 */
	public int getEndPointIndexFromSegmentIndex(int segmentIndex) {
		Preconditions.checkInRange(segmentIndex, "segmentIndex", 0, size() - 1);
		return (int) mCoreImmutablePart.getEndPointIndexFromSegmentIndex(segmentIndex);
	}
	
	/**
	 * Native handle, used by ImmutablePartCollection.indexOf to compare parts.
	 */
	CoreImmutablePart getInternal() {
		return mCoreImmutablePart;
	}
	
	/**
	 * A read-only list view of the points in the part, with cached points.
	 */
	private class PointList extends AbstractList<Point> {

		/**
		 * Delegates so list iteration and getPoint share mPointsCache.
		 */
		@Override
		public Point get(int index) {
			return getPointAt(index);
		}
		
		public Point getPointAt(int location) {
			// Message always names "index", whatever the caller's parameter was called.
			Preconditions.checkInRange(location, "index", 0, size() - 1);
			Point point = mPointsCache.get(location);
			if (point == null) {
				point = Point.createFromInternal(mCoreImmutablePart.getPoint(location));
				mPointsCache.put(location, point);
			}
			return point;
		}

		@Override
		public int size() {
			return (int)mCoreImmutablePart.getPointCount();
		}
	}
}
