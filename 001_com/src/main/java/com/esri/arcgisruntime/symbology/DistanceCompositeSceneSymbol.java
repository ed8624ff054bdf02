package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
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
 * Defines a composite {@link SceneSymbol} for use in a scene view based on the distance of the point to the screen.
 */
public final class DistanceCompositeSceneSymbol extends SceneSymbol {

	/**
	 * The same object handed to the superclass, kept with its concrete type so getRanges can be
	 * called without a cast.
	 */
	private final CoreDistanceCompositeSceneSymbol mCoreDistanceCompositeSymbol;

  	/**
  	 * Built on the first getRangeCollection call and then reused, so every caller shares one
  	 * wrapper and one set of registered list listeners.
  	 */
  	private RangeCollection mRangeCollection;

	/**
	 * Creates a new {@code DistanceCompositeSceneSymbol}.
	 */
	public DistanceCompositeSceneSymbol() {
		// The public constructor always starts from a new internal symbol. Wrapping an existing
		// one goes through createFromInternal.
		this(new CoreDistanceCompositeSceneSymbol());
	}

	/**
	 * The collection of symbols used at different viewing distances.
	 *
	 * @return a collection of {@link Range} instances
	 */
	public RangeCollection getRangeCollection() {
		// The wrapper is created once over the internal range vector. Later calls return the same
		// instance, so listeners added through one reference see edits made through another.
		if (mRangeCollection == null) {
			mRangeCollection = new RangeCollection(mCoreDistanceCompositeSymbol.getRanges());
		}
		return mRangeCollection;
	}

	/**
	 * Private, so a wrapper only exists around a non-null internal symbol. The public constructor
	 * creates one, and createFromInternal checks for null.
	 */
	private DistanceCompositeSceneSymbol(CoreDistanceCompositeSceneSymbol coreDistanceCompositeSceneSymbol) {
		super(coreDistanceCompositeSceneSymbol);
		mCoreDistanceCompositeSymbol = coreDistanceCompositeSceneSymbol;
	}

	/**
	 * Wraps the given internal symbol.
	 *
	 * @return the new symbol, or {@code null} if {@code coreSymbol} is {@code null}
	 */
	public static DistanceCompositeSceneSymbol createFromInternal(CoreDistanceCompositeSceneSymbol coreSymbol) {
		// Each call builds a new wrapper. Two calls with the same internal symbol give distinct
		// objects, each with its own cached range collection.
		return coreSymbol != null ? new DistanceCompositeSceneSymbol(coreSymbol) : null;
	}

	/**
	 * A collection of symbols used at different viewing distances. This collection is a {@link ListenableList}. For more
	 * information about how to use a ListenableList refer to the ListenableList documentation.
	 */
	public static final class RangeCollection implements ListenableList<Range> {

		/**
		 * Every List and listener method of this class forwards here unchanged. No checks are
		 * added here, so null elements, bad indexes and duplicates behave as this implementation
		 * decides.
		 */
		private final ListenableNativeVectorList<Range> mListenableListImpl;

		/**
		 * Package-private: only the enclosing symbol creates a collection, over the vector from
		 * its internal symbol.
		 */
		RangeCollection(CoreVector range) {
			mListenableListImpl = new ListenableNativeVectorList<>(this, range);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#add(int, java.lang.Object)
		 */
		@Override
		public void add(int index, Range element) {
			mListenableListImpl.add(index, element);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#add(java.lang.Object)
		 */
		@Override
		public boolean add(Range r) {

			return mListenableListImpl.add(r);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#addAll(int, java.util.Collection)
		 */
		@Override
		public boolean addAll(int index, Collection<? extends Range> collection) {
			return mListenableListImpl.addAll(index, collection);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#addAll(java.util.Collection)
		 */
		@Override
		public boolean addAll(Collection<? extends Range> collection) {
			return mListenableListImpl.addAll(collection);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#clear()
		 */
		@Override
		public void clear() {
			mListenableListImpl.clear();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#contains(java.lang.Object)
		 */
		@Override
		public boolean contains(Object object) {
			return mListenableListImpl.contains(object);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#containsAll(java.util.Collection)
		 */
		@Override
		public boolean containsAll(Collection<?> collection) {
			return mListenableListImpl.containsAll(collection);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#get(int)
		 */
		@Override
		public Range get(int index) {
			return mListenableListImpl.get(index);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#indexOf(java.lang.Object)
		 */
		@Override
		public int indexOf(Object object) {
			return mListenableListImpl.indexOf(object);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#isEmpty()
		 */
		@Override
		public boolean isEmpty() {
			return mListenableListImpl.isEmpty();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#iterator()
		 */
		@Override
		public Iterator<Range> iterator() {
			return mListenableListImpl.iterator();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#lastIndexOf(java.lang.Object)
		 */
		@Override
		public int lastIndexOf(Object object) {
			return mListenableListImpl.lastIndexOf(object);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#listIterator()
		 */
		@Override
		public ListIterator<Range> listIterator() {
			return mListenableListImpl.listIterator();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#listIterator(int)
		 */
		@Override
		public ListIterator<Range> listIterator(int index) {
			return mListenableListImpl.listIterator(index);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#remove(int)
		 */
		@Override
		public Range remove(int index) {
			return mListenableListImpl.remove(index);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#remove(java.lang.Object)
		 */
		@Override
		public boolean remove(Object object) {
			return mListenableListImpl.remove(object);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#removeAll(java.util.Collection)
		 */
		@Override
		public boolean removeAll(Collection<?> collection) {
			return mListenableListImpl.removeAll(collection);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#retainAll(java.util.Collection)
		 */
		@Override
		public boolean retainAll(Collection<?> collection) {
			return mListenableListImpl.retainAll(collection);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#set(int, java.lang.Object)
		 */
		@Override
		public Range set(int index, Range element) {
			return mListenableListImpl.set(index, element);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#size()
		 */
		@Override
		public int size() {
			return mListenableListImpl.size();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#subList(int, int)
		 */
		@Override
		public List<Range> subList(int start, int end) {
			return mListenableListImpl.subList(start, end);
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#toArray()
		 */
		@Override
		public Object[] toArray() {
			return mListenableListImpl.toArray();
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.List#toArray(T[])
		 */
		@Override
		public <T> T[] toArray(T[] array) {
			return mListenableListImpl.toArray(array);
		}

		/*
		 * (non-Javadoc)
		 * @see com.esri.arcgisruntime.util.ListenableList#addListChangedListener(com.esri.arcgisruntime.util.ListChangedListener)
		 */
		@Override
		public void addListChangedListener(ListChangedListener<Range> listener) {
			mListenableListImpl.addListChangedListener(listener);
		}

		/*
		 * (non-Javadoc)
		 * @see com.esri.arcgisruntime.util.ListenableList#removeListChangedListener(com.esri.arcgisruntime.util.ListChangedListener)
		 */
		@Override
		public boolean removeListChangedListener(ListChangedListener<Range> listener) {

			return mListenableListImpl.removeListChangedListener(listener);
		}
	}

	/**
	 * Defines a single breakpoint range in a composite symbol.
	 */
	public static final class Range {

		/**
		 * Final, so a Range stays bound to one internal range. The setters change that object in
		 * place.
		 */
		private final CoreDistanceSymbolRange mCoreDistanceSymbolRange;

		/**
		 * Java wrapper for the internal symbol. getSymbol fills it lazily and setSymbol replaces
		 * it.
		 */
		private Symbol mSymbol;

		/**
		 * Wraps the given internal range.
		 *
		 * @return the new range, or {@code null} if {@code coreDistanceSymbolRange} is {@code null}
		 */
		public static Range createFromInternal(CoreDistanceSymbolRange coreDistanceSymbolRange) {
			return coreDistanceSymbolRange != null ? new Range(coreDistanceSymbolRange) : null;
		}

		/**
		 * Creates a new distance symbol range.
		 *
		 * @param symbol The {@code Symbol}, cannot be {@code null}
		 * @throws IllegalArgumentException when {@code symbol} is {@code null}
		 */
		public Range(Symbol symbol) {
			// Checked before symbol.getInternal() so a null argument raises the documented
			// IllegalArgumentException instead of a NullPointerException.
			Preconditions.checkNotNull(symbol, "symbol");
			mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal());
		}

		/**
		 * Creates a new distance symbol range.
		 *
		 * @param symbol The {@code Symbol}, cannot be {@code null}
		 * @param minDistance The min distance value
		 * @param maxDistance The max distance value
		 * @throws IllegalArgumentException when {@code symbol} is {@code null}
		 */
		public Range(Symbol symbol, double minDistance, double maxDistance) {
			Preconditions.checkNotNull(symbol, "symbol");
			// Each distance is validated on its own. No ordering between min and max is checked
			// here.
			Preconditions.checkValidNumber(minDistance, "minDistance");
			Preconditions.checkValidNumber(maxDistance, "maxDistance");
			mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal(), minDistance, maxDistance);
		}

		private Range(CoreDistanceSymbolRange coreDistanceSymbolRange) {
			mCoreDistanceSymbolRange = coreDistanceSymbolRange;
		}

		/**
		 * Gets the symbol for this range.
		 *
		 * @return the symbol for this range
		 */
		public Symbol getSymbol() {
			// Converted once and cached. Later calls return the cached object without reading the
			// internal range again.
			if(mSymbol == null) {
				mSymbol = com.esri.arcgisruntime.internal.bridge.EnumConverter.toSymbol(mCoreDistanceSymbolRange.getSymbol());
			}
			return mSymbol;
		}

		/**
		 * Sets the symbol for this range.
		 *
		 * @param symbol A {@code Symbol}, cannot be {@code null}
		 * @throws IllegalArgumentException when {@code symbol} argument is {@code null}
		 */
		public void setSymbol(Symbol symbol) {
			Preconditions.checkNotNull(symbol, "symbol");
			// The internal range is updated before the cache, so if that call throws, the cached
			// symbol still matches the internal state.
			mCoreDistanceSymbolRange.setSymbol(symbol.getInternal());
			mSymbol = symbol;
		}

		/**
		 * Gets the min distance for this range.
		 *
		 * @return the min distance
		 */
		public double getMinDistance() {
			return mCoreDistanceSymbolRange.getMinDistance();
		}

		/**
		 * Sets the min distance for this range.
		 *
		 * @param minDistance The minimum distance value
		 */
		public void setMinDistance(double minDistance) {
			// Only the number itself is validated. It is not compared with the current max
			// distance.
			Preconditions.checkValidNumber(minDistance, "minDistance");
			mCoreDistanceSymbolRange.setMinDistance(minDistance);
		}

		/**
		 * Gets the max distance for this range.
		 * 
		 * @return the maximum distance
		 */
		public double getMaxDistance() {
			return mCoreDistanceSymbolRange.getMaxDistance();
		}
		
		/**
		 * Sets the maximum distance in this range.
		 * 
		 * @param maxDistance The maximum distance value
		 */
		public void setMaxDistance(double maxDistance) {
			// Only the number itself is validated. It is not compared with the current min
			// distance.
			Preconditions.checkValidNumber(maxDistance, "maxDistance");
			mCoreDistanceSymbolRange.setMaxDistance(maxDistance);
		}

		/**
		 * Returns the same internal object on every call. Changes made to it show through this
		 * Range's getters.
		 */
		public CoreDistanceSymbolRange getInternal() {
			return mCoreDistanceSymbolRange;
		}

	}

}
