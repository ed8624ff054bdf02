package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreImmutablePointCollection;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable collection of points.
 */
public final class ImmutablePointCollection extends AbstractList<Point> {
	
	private final CoreImmutablePointCollection mCoreImmutablePointCollection;
	private SpatialReference mSpatialReference;
	/**
	 * Points are cached by index, so repeated get calls return the same Point instance.
	 */
	private final Map<Integer, Point> mCachePoints 
			   = new HashMap<Integer, Point>();
	
	protected ImmutablePointCollection(CoreImmutablePointCollection coreImmutablePointCollection) {
		super();
		mCoreImmutablePointCollection = coreImmutablePointCollection;
	}
	
	/**
	 * Gets the spatial reference of the points in the collection.
	 */
	public SpatialReference getSpatialReference() {
		if (mSpatialReference == null)
			mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePointCollection.getSpatialReference());
		return mSpatialReference;
	}
	
	/**
	 * Returns the element at the specified position in this list.
	 *
	 * @param index  the index of the element to return
	 * @return the element at the specified position in this list
	 * @throws IndexOutOfBoundsException if the index is out of range
	 */
	@Override
	public Point get(int index) {
		// Valid range is 0..size()-1; on an empty collection every index throws.
		if (!(index >= 0 && index < size())) throw new IndexOutOfBoundsException(
				String.format("Parameter %s is out of bounds", "index"));
		Point point = mCachePoints.get(index);
		if (point == null) {
			point = Point.createFromInternal(mCoreImmutablePointCollection.getPoint(index));
			mCachePoints.put(index, point);
		}
		return point;
	}

	
	/**
	 * Gets the number of points in the collection.
	 */
	@Override
	public int size() {
		// Native size is a long, narrowed to int.
		return (int)mCoreImmutablePointCollection.getSize();
	}


	/**
	 * Returns the index in this collection of the specified Point.
	 * 
	 * @param point  the element for which the index number is required
	 * @return the index of this collection of the Point
	 */
	@Override
	public int indexOf(Object point) {
		// Matches by native handle; null throws NullPointerException and a non-Point throws
		// ClassCastException.
		return (int)mCoreImmutablePointCollection.indexOf(((Point)point).getInternal());
	}


	/**
	 * Determines if the collection is empty.
	 */
	@Override
	public boolean isEmpty() {
		return mCoreImmutablePointCollection.isEmpty();
	}

	
	/**
	 * Native handle for use within the package.
	 */
	CoreImmutablePointCollection getInternal() {
		return mCoreImmutablePointCollection;
	}
}
