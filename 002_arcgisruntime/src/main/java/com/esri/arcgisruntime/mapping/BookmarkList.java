/*
 * Exposes a native bookmark vector as a Java List of Bookmark with change listeners by forwarding
 * every List and listener call to one ListenableNativeVectorList built over that vector. The class
 * keeps no state of its own, so all reads, writes and notifications go through that single backing
 * list, and its results, index rules and handling of null or out-of-range input are whatever that
 * backing list gives.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Represents a List of Bookmarks.
 */
public final class BookmarkList implements ListenableList<Bookmark> {
    /**
     * Sole backing store and listener registry; each public method below forwards to it unchanged,
     * so new behavior belongs in wrappers around these calls rather than in a parallel copy of the
     * elements.
     */
    private final ListenableNativeVectorList<Bookmark> mListenableListImpl;

    /**
     * Package-private, so only code in this package can bind a list to a native vector; this
     * instance is passed along with the vector, tying the backing list to this wrapper.
     */
    BookmarkList(CoreVector bookmarkCoreList) {
        mListenableListImpl = new ListenableNativeVectorList<>(this, bookmarkCoreList);
    }

    @Override
    public void add(int index, Bookmark element) {
        mListenableListImpl.add(index, element);
    }

    @Override
    public boolean add(Bookmark element) {
        return mListenableListImpl.add(element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Bookmark> collection) {
        return mListenableListImpl.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection<? extends Bookmark> collection) {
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
    public Bookmark get(int index) {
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
    public Iterator<Bookmark> iterator() {
        return mListenableListImpl.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return mListenableListImpl.lastIndexOf(object);
    }

    @Override
    public ListIterator<Bookmark> listIterator() {
        return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<Bookmark> listIterator(int location) {
        return mListenableListImpl.listIterator(location);
    }

    @Override
    public Bookmark remove(int index) {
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
    public Bookmark set(int index, Bookmark object) {
        return mListenableListImpl.set(index, object);
    }

    @Override
    public int size() {
        return mListenableListImpl.size();
    }

    @Override
    public List<Bookmark> subList(int start, int end) {
        // The returned List comes straight from the backing list and is not a BookmarkList, so
        // callers lose the ListenableList type on the sub-range.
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

    /**
     * Listeners are held by the backing list, so they see changes made through any method of this
     * wrapper, since every mutation forwards to that same object.
     */
    @Override
    public void addListChangedListener(ListChangedListener<Bookmark> listener) {
        mListenableListImpl.addListChangedListener(listener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<Bookmark> listener) {
        return mListenableListImpl.removeListChangedListener(listener);
    }
}
