/*
 * A list of sub-layers, backed by a native vector, that can report changes to listeners. The
 * package-private constructor wraps the given CoreVector in a ListenableNativeVectorList and
 * passes this list in as its owner. Every List and listener method forwards to that one helper
 * unchanged. As a result, bounds checks, null handling, duplicate handling and change notification
 * are all decided by the helper.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The sub-layers contained in a layer.
 */
public final class SublayerList implements ListenableList<ArcGISSublayer> {

    /**
     * The only state; all reads, writes and listener registration go through it.
     */
    private final ListenableNativeVectorList<ArcGISSublayer> mListenableListImpl;

    /**
     * Package-private, so only code in the layers package can build a list from a native vector.
     */
    SublayerList(final CoreVector coreList) {

        // This list is passed as the owner, so the helper can refer back to this wrapper.
        mListenableListImpl = new ListenableNativeVectorList<>(this, coreList);
        // iterates the list once up front
        for (ArcGISSublayer sublayer : mListenableListImpl) {
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {

        // Delegates, so the count reflects the helper's current contents at each call.
        return mListenableListImpl.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmpty() {

        return mListenableListImpl.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(final Object o) {

        return mListenableListImpl.contains(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<ArcGISSublayer> iterator() {

        // Iterates the helper's elements; a for-each loop over this list uses it.
        return mListenableListImpl.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] toArray() {

        return mListenableListImpl.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T[] toArray(final T[] a) {

        return mListenableListImpl.toArray(a);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean add(final ArcGISSublayer arcGISSublayer) {

        // Adding goes through the helper, which decides whether listeners are notified.
        return mListenableListImpl.add(arcGISSublayer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean remove(final Object o) {

        // Removes by object; a call with an int argument selects remove(int) below instead,
        // following Java overload rules.
        return mListenableListImpl.remove(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsAll(final Collection<?> c) {

        return mListenableListImpl.containsAll(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addAll(final Collection<? extends ArcGISSublayer> c) {

        return mListenableListImpl.addAll(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addAll(final int index, final Collection<? extends ArcGISSublayer> c) {

        return mListenableListImpl.addAll(index, c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeAll(final Collection<?> c) {

        return mListenableListImpl.removeAll(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean retainAll(final Collection<?> c) {

        return mListenableListImpl.retainAll(c);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {

        mListenableListImpl.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArcGISSublayer get(final int index) {

        // The helper decides what happens when the index is out of range.
        return mListenableListImpl.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArcGISSublayer set(final int index, final ArcGISSublayer element) {

        // Returns the element previously at the index, as the helper reports it.
        return mListenableListImpl.set(index, element);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(final int index, final ArcGISSublayer element) {

        mListenableListImpl.add(index, element);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArcGISSublayer remove(final int index) {

        // Removes by position and returns the removed sub-layer.
        return mListenableListImpl.remove(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int indexOf(final Object o) {

        return mListenableListImpl.indexOf(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int lastIndexOf(final Object o) {

        return mListenableListImpl.lastIndexOf(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListIterator<ArcGISSublayer> listIterator() {

        return mListenableListImpl.listIterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListIterator<ArcGISSublayer> listIterator(final int index) {

        return mListenableListImpl.listIterator(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ArcGISSublayer> subList(final int fromIndex, final int toIndex) {

        // The view comes straight from the helper, so whether it writes through to the native
        // vector depends on the helper.
        return mListenableListImpl.subList(fromIndex, toIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListChangedListener(
            final ListChangedListener<ArcGISSublayer> arcGISSublayerListChangedListener) {

        // Listeners are stored by the helper, not by this class.
        mListenableListImpl.addListChangedListener(arcGISSublayerListChangedListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeListChangedListener(
            final ListChangedListener<ArcGISSublayer> arcGISSublayerListChangedListener) {

        // Returns true only if the helper found and removed the listener.
        return mListenableListImpl.removeListChangedListener(arcGISSublayerListChangedListener);
    }
}
