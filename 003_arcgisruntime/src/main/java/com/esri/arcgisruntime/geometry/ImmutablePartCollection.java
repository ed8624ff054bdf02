package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreImmutablePartCollection;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An immutable collection of parts.
 */
public final class ImmutablePartCollection extends AbstractList<ImmutablePart> {
    
	private final CoreImmutablePartCollection mCoreImmutablePartCollection;
	private SpatialReference mSpatialReference;
	/**
	 * One ImmutablePart per index is kept, so its own segment and point caches survive between
	 * calls.
	 */
	private final Map<Integer, ImmutablePart> mCacheParts 
			   = new HashMap<Integer, ImmutablePart>();
	
	protected ImmutablePartCollection(CoreImmutablePartCollection corePartCollection) {
		super();
		mCoreImmutablePartCollection = corePartCollection;
	}


	/**
	 * Gets the spatial reference of the parts and the points in the parts.
	 *
	 * @return the spatial reference of the parts and points
	 */
	public SpatialReference getSpatialReference() {
		if (mSpatialReference == null)
			mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePartCollection.getSpatialReference());
		return mSpatialReference;
	}


	/**
	 * Returns the part at the specified position in the collection.
	 *
	 * @param index the index of the element to return
	 * @return the element at the specified position in the collection
	 * @throws IndexOutOfBoundsException if the index is out of range
	 */
	@Override
	public ImmutablePart get(int index) {
		// Valid range is 0..size()-1; on an empty collection every index throws.
		if (!(index >= 0 && index < size())) throw new IndexOutOfBoundsException(
				String.format("Parameter %s is out of bounds", "index"));
		ImmutablePart part = mCacheParts.get(index);
		if (part == null) {
			// A null native part gives null, which is stored and looked up again on the next call.
			part = ImmutablePart.createFromInternal(mCoreImmutablePartCollection.getPart(index));
			mCacheParts.put(index, part);
		}
		return part;
	}


	/**
	 * Returns a view of the points in the parts.
	 *
	 * @return part points
	 */
	public Iterable<Point> getPartsAsPoints() {
		// Each call gives a fresh iterable whose iterators start at the first point of the first
		// part.
		return new PartPointsIterable();
	}


	/**
	 * Gets the number of parts in the parts collection.
	 *
	 * @return the number of parts in the collection
	 */
	@Override
	public int size() {
		return (int)mCoreImmutablePartCollection.getSize();
	}


	/**
	 * Returns the index in this collection of the specified Part.
	 * 
	 * @param part  the element for which the index number is required
	 * @return the index of this collection of the Part
	 */
	@Override
	public int indexOf(Object part) {
		// Matches by native handle; a null argument throws NullPointerException and a
		// non-ImmutablePart throws ClassCastException.
		return (int)mCoreImmutablePartCollection.indexOf(((ImmutablePart)part).getInternal());
	}


	/**
	 * Determines if the parts collection is empty.
	 *
	 * @return true if the collection is empty, false otherwise
	 */
	@Override
	public boolean isEmpty() {
		return mCoreImmutablePartCollection.isEmpty();
	}
	
	
	/**
	 * Iterable class for iterating points in the collection.
	 * 
	 */
	private class PartPointsIterable implements Iterable<Point> {
		
		public Iterator<Point> iterator() {
			return new PartPointIterator();
		}
	}


	/**
	 * Iterator class for iterating points in the collection.
	 */
	private class PartPointIterator implements Iterator<Point> {
		
		/**
		 * mPartCount is the current part index; mPointCount is the point index within that part.
		 */
		private int mPartCount = 0;
		private int mPointCount = 0;
		
		public boolean hasNext() {
			while (mPartCount < size() &&
					  mPointCount >= get(mPartCount).getPointCount()) {
				mPointCount = 0;
				mPartCount += 1;
			}
			return mPartCount < size();
		}

		public Point nextPoint() {
			Point point = null;
			if (hasNext()) {					
				final ImmutablePart part = get(mPartCount);
				point = part.getPoint(mPointCount);
				// Past the last point of a part, move to point 0 of the next part. With parts of 3
				// and 2 points, after the third point the position is part 1, point 0.
				mPointCount += 1;
				if (mPointCount >= part.getPointCount()) {
					mPointCount = 0;
					mPartCount += 1;
				}
			}
			return point;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Read only iterator");
		}

		@Override
		public Point next() {
			return nextPoint();
		}
	}
}
