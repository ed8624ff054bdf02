package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDistanceSymbolRange;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A set of symbols to use when rendering a Scene Symbol at different distances.
 * <p>
 * For example, as the camera gets closer or further from a Symbol, it is sometimes appropriate to display it using a 
 * simplified or more detailed representation of the symbol.
 */
public final class DistanceCompositeSceneSymbol extends SceneSymbol {

	/**
	 * Never reassigned. It is the core symbol whose range vector backs the RangeCollection.
	 */
	private final CoreDistanceCompositeSceneSymbol mCoreDistanceCompositeSymbol;
	/**
	 * Created on the first getRangeCollection call, then reused.
	 */
	private RangeCollection mRangeCollection;

	/**
	 * Creates a distance composite scene symbol.
	 */
	public DistanceCompositeSceneSymbol() {
		this(new CoreDistanceCompositeSceneSymbol());
	}

	/**
	 * Gets the range collection in this distance composite scene symbol.
	 * 
	 * @return the range collection in the this distance composite scene symbol.
	 */
	public RangeCollection getRangeCollection() {
		// Built once; later calls return the same collection. Listeners added to it therefore stay
		// attached across calls.
		if (mRangeCollection == null) {
			mRangeCollection = new RangeCollection(mCoreDistanceCompositeSymbol.getRanges());
		}
		return mRangeCollection;
	}

	/**
	 * Shared by the public constructor. The same core object is passed to the superclass and kept
	 * here, so both layers act on one native symbol.
	 */
	private DistanceCompositeSceneSymbol(CoreDistanceCompositeSceneSymbol coreDistanceCompositeSceneSymbol) {
		super(coreDistanceCompositeSceneSymbol);
		mCoreDistanceCompositeSymbol = coreDistanceCompositeSceneSymbol;
	}

	/**
	 * RangeCollection is a list of {@link Range} objects. It is accessed by
	 * {@link DistanceCompositeSceneSymbol#getRangeCollection()}.
	 * 
	 * @see Range
	 * @see DistanceCompositeSceneSymbol#getRangeCollection()
	 */
	public final static class RangeCollection implements ListenableList<Range> {

		/**
		 * Every List and listener method below forwards here unchanged. RangeCollection holds no
		 * other state.
		 */
		private final ListenableNativeVectorList<Range> mListenableListImpl;

		/**
		 * Package-private: only the enclosing symbol creates one, over its core range vector.
		 */
		RangeCollection(CoreVector range) {
			mListenableListImpl = new ListenableNativeVectorList<>(this, range);
		}

		@Override
		public void addListChangedListener(ListChangedListener<Range> listener) {
			mListenableListImpl.addListChangedListener(listener);
		}

		@Override
		public boolean removeListChangedListener(ListChangedListener<Range> listener) {
			return mListenableListImpl.removeListChangedListener(listener);
		}

		@Override
		public void add(int index, Range object) {
			mListenableListImpl.add(index, object);
		}

		@Override
		public boolean add(Range object) {
			return mListenableListImpl.add(object);
		}

		@Override
		public boolean addAll(int index, Collection<? extends Range> collection) {
			return mListenableListImpl.addAll(index, collection);
		}

		@Override
		public boolean addAll(Collection<? extends Range> collection) {
			return mListenableListImpl.addAll(collection);
		}

		@Override
		public void clear() {
			mListenableListImpl.clear();
		}

		@Override
		public boolean contains(Object object) {
			return mListenableListImpl.contains(object);
		}

		@Override
		public boolean containsAll(Collection<?> collection) {
			return mListenableListImpl.containsAll(collection);
		}

		@Override
		public Range get(int index) {
			return mListenableListImpl.get(index);
		}

		@Override
		public int indexOf(Object object) {
			return mListenableListImpl.indexOf(object);
		}

		@Override
		public boolean isEmpty() {
			return mListenableListImpl.isEmpty();
		}

		@Override
		public Iterator<Range> iterator() {
			return mListenableListImpl.iterator();
		}

		@Override
		public int lastIndexOf(Object object) {
			return mListenableListImpl.lastIndexOf(object);
		}

		@Override
		public ListIterator<Range> listIterator() {
			return mListenableListImpl.listIterator();
		}

		@Override
		public ListIterator<Range> listIterator(int location) {
			return mListenableListImpl.listIterator(location);
		}

		@Override
		public Range remove(int index) {
			return mListenableListImpl.remove(index);
		}

		@Override
		public boolean remove(Object object) {
			return mListenableListImpl.remove(object);
		}

		@Override
		public boolean removeAll(Collection<?> collection) {
			return mListenableListImpl.removeAll(collection);
		}

		@Override
		public boolean retainAll(Collection<?> collection) {
			return mListenableListImpl.retainAll(collection);
		}

		@Override
		public Range set(int index, Range object) {
			return mListenableListImpl.set(index, object);
		}

		@Override
		public int size() {
			return mListenableListImpl.size();
		}

		@Override
		public List<Range> subList(int start, int end) {
			return mListenableListImpl.subList(start, end);
		}

		@Override
		public Object[] toArray() {
			return mListenableListImpl.toArray();
		}

		@Override
		public <T> T[] toArray(T[] array) {
			return mListenableListImpl.toArray(array);
		}

	}

	/**
	 * A Range defines the {@link #getMinDistance()} and {@link #getMaxDistance()} which marks the beginning and end
	 * distance from the camera, within which it should be displayed with the {@link #getSymbol()}.
	 * 
	 * @see RangeCollection
	 * @see DistanceCompositeSceneSymbol#getRangeCollection()
	 */
	public final static class Range {

		/**
		 * Never reassigned; all distance getters and setters go straight to this core range.
		 */
		private final CoreDistanceSymbolRange mCoreDistanceSymbolRange;
		/**
		 * Cached wrapper of the core symbol. It is filled by getSymbol or setSymbol.
		 */
		private Symbol mSymbol;

		/**
		 * Null in gives null out. A non-null core range is wrapped, not recreated.
		 */
		public static Range createFromInternal(CoreDistanceSymbolRange coreDistanceSymbolRange) {
			return coreDistanceSymbolRange != null ? new Range(coreDistanceSymbolRange) : null;
		}

		/**
		 * Creates a distance symbol range.
		 * 
		 * @param symbol the symbol used for the range
		 * @throws IllegalArgumentException if {@code symbol} is null
		 */
		public Range(Symbol symbol) {
			// Only the symbol is given. The distances are whatever the core range starts with.
			Preconditions.checkNotNull(symbol, "symbol");
			mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal());
		}

		/**
		 * Creates a distance symbol range.
		 * 
		 * @param symbol the symbol used for the range
		 * @param minDistance the minimum distance of the range, i.e. the measured distance from the camera at which the
		 *            symbol switches from the next lower range (if one exists)
		 * @param maxDistance the maximum distance of the range, i.e. the measured distance from the camera at which the
		 *            symbol switches to the next higher range (if one exists)
		 * @throws IllegalArgumentException if {@code symbol} is null or if either {@code minDistance} or
		 *             {@code maxDistance} is not a valid value
		 */
		public Range(Symbol symbol, double minDistance, double maxDistance) {
			Preconditions.checkNotNull(symbol, "symbol");
			// Both distances are checked before the core range exists, so an invalid value throws
			// without creating anything.
			Preconditions.checkValidNumber(minDistance, "minDistance");
			Preconditions.checkValidNumber(maxDistance, "maxDistance");
			mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal(), minDistance, maxDistance);
		}

		/**
		 * Wraps an existing core range. mSymbol stays null until getSymbol converts the core
		 * symbol.
		 */
		private Range(CoreDistanceSymbolRange coreDistanceSymbolRange) {
			mCoreDistanceSymbolRange = coreDistanceSymbolRange;
		}

		/**
		 * Gets the symbol used within the range's minimum distance and maximum distance.
		 * 
		 * @return the symbol used within the range's minimum distance and maximum distance.
		 */
		public Symbol getSymbol() {
			// The first call converts the core symbol, and later calls return that same wrapper.
			if (mSymbol == null) {
				mSymbol = TypeConverter.toSymbol(mCoreDistanceSymbolRange.getSymbol());
			}
			return mSymbol;
		}

		/**
		 * Sets the symbol used within the range's minimum distance and maximum distance.
		 * 
		 * @param symbol the symbol used within the range's minimum distance and maximum distance
		 * @throws IllegalArgumentException if {@code symbol} is null
		 */
		public void setSymbol(Symbol symbol) {
			Preconditions.checkNotNull(symbol, "symbol");
			// Updating the cache together with the core keeps getSymbol returning the very object
			// passed here.
			mCoreDistanceSymbolRange.setSymbol(symbol.getInternal());
			mSymbol = symbol;
		}

		/**
		 * Gets the minimum distance of the range, i.e. the measured distance from the camera at which the symbol
		 * switches from the next lower range (if one exists).
		 * 
		 * @return the minimum distance of the range
		 */
		public double getMinDistance() {
			return mCoreDistanceSymbolRange.getMinDistance();
		}

		/**
		 * Sets the minimum distance of the range, i.e. the measured distance from the camera at which the symbol
		 * switches from the next lower range (if one exists).
		 * 
		 * @param minDistance the minimum distance of the range
		 * @throws IllegalArgumentException if {@code minDistance} is not a valid value
		 */
		public void setMinDistance(double minDistance) {
			// Checked before the core call, so an invalid value leaves the stored distance
			// unchanged.
			Preconditions.checkValidNumber(minDistance, "minDistance");
			mCoreDistanceSymbolRange.setMinDistance(minDistance);
		}

		/**
		 * Gets the maximum distance of the range, i.e. the measured distance from the camera at which the symbol
		 * switches to the next higher range (if one exists).
		 * 
		 * @return the maximum distance of the range
		 */
		public double getMaxDistance() {
			return mCoreDistanceSymbolRange.getMaxDistance();
		}

		/**
		 * Sets the maximum distance of the range, i.e. the measured distance from the camera at which the symbol
		 * switches to the next higher range (if one exists).
		 * 
		 * @param maxDistance the maximum distance of the range
		 * @throws IllegalArgumentException if {@code maxDistance} is not a valid value
		 */
		public void setMaxDistance(double maxDistance) {
			// Checked before the core call, so an invalid value leaves the stored distance
			// unchanged.
			Preconditions.checkValidNumber(maxDistance, "maxDistance");
			mCoreDistanceSymbolRange.setMaxDistance(maxDistance);
		}

		public CoreDistanceSymbolRange getInternal() {
			return mCoreDistanceSymbolRange;
		}
	}
}
