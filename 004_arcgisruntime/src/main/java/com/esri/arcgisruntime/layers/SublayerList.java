/*
 * Presents a list of ArcGISSublayer objects backed by a native CoreVector, with listeners for
 * changes to its contents. Every List method and both listener methods forward the call unchanged
 * to one ListenableNativeVectorList and return its result as is. The class holds no elements or
 * listeners of its own, so all state lives in that delegate.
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
 * Encapsulates a list of {@link ArcGISSublayer}s and provides notification whenever the contents of the list is
 * changed.
 */
public final class SublayerList implements ListenableList<ArcGISSublayer> {

    /**
     * The only state of the class, fixed at construction. Reads, writes and listener registrations
     * all reach the same delegate, so they all act on one backing CoreVector.
     */
    private final ListenableNativeVectorList<ArcGISSublayer> mListenableListImpl;

    /**
     * Package-private, so only code in this package can create a list from a CoreVector.
     */
    SublayerList(CoreVector coreVector) {
        // The delegate receives this wrapper as well as the vector, so it holds a reference to the
        // public list object and not only to its own instance.
        mListenableListImpl = new ListenableNativeVectorList<>(this, coreVector);
    }

    @Override
    public int size() {
        return mListenableListImpl.size();
    }

    @Override
    public boolean isEmpty() {
        return mListenableListImpl.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return mListenableListImpl.contains(o);
    }

    @Override
    public Iterator<ArcGISSublayer> iterator() {
        // The iterator comes straight from the delegate, so its behaviour on removal or on
        // concurrent change is whatever the delegate provides.
        return mListenableListImpl.iterator();
    }

    @Override
    public Object[] toArray() {
        return mListenableListImpl.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return mListenableListImpl.toArray(a);
    }

    /**
     * The return value is the delegate's own result and is passed through without any further
     * check here.
     */
    @Override
    public boolean add(ArcGISSublayer e) {
        return mListenableListImpl.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return mListenableListImpl.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return mListenableListImpl.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends ArcGISSublayer> c) {
        return mListenableListImpl.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends ArcGISSublayer> c) {
        return mListenableListImpl.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return mListenableListImpl.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return mListenableListImpl.retainAll(c);
    }

    @Override
    public void clear() {
        mListenableListImpl.clear();
    }

    @Override
    public ArcGISSublayer get(int index) {
        return mListenableListImpl.get(index);
    }

    @Override
    public ArcGISSublayer set(int index, ArcGISSublayer element) {
        return mListenableListImpl.set(index, element);
    }

    @Override
    public void add(int index, ArcGISSublayer element) {
        mListenableListImpl.add(index, element);
    }

    @Override
    public ArcGISSublayer remove(int index) {
        return mListenableListImpl.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return mListenableListImpl.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return mListenableListImpl.lastIndexOf(o);
    }

    @Override
    public ListIterator<ArcGISSublayer> listIterator() {
        return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<ArcGISSublayer> listIterator(int index) {
        return mListenableListImpl.listIterator(index);
    }

    @Override
    public List<ArcGISSublayer> subList(int fromIndex, int toIndex) {
        return mListenableListImpl.subList(fromIndex, toIndex);
    }

    /**
     * The listener is stored by the delegate; this wrapper keeps no separate registry, so removal
     * must also go through the delegate.
     */
    @Override
    public void addListChangedListener(ListChangedListener<ArcGISSublayer> listener) {
        mListenableListImpl.addListChangedListener(listener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<ArcGISSublayer> listener) {
        return mListenableListImpl.removeListChangedListener(listener);
    }
}
