/*
 * Presents a native layer vector as a Java List of Layer with change listeners, forwarding each
 * List and listener call to one ListenableNativeVectorList. Beyond plain forwarding, it walks the
 * vector on construction and again whenever initializeWrappers is called, fetching every element
 * and discarding it so Layer wrappers exist before callers ask for them. Basemap builds two of
 * these, for base and reference layers, and calls initializeWrappers on both right after
 * construction and again when a copied or JSON-created basemap is already loaded.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Represents a List of Layers
 */
public final class LayerList implements ListenableList<Layer> {
    /**
     * Only state the class holds; every query, mutation and listener registration goes through it.
     */
    private final ListenableNativeVectorList<Layer> mListenableListImpl;

    /**
     * Package-private; Basemap builds one from the core basemap's base layer vector and one from
     * its reference layer vector.
     */
    LayerList(CoreVector layerVector) {
        // Must be assigned before the walk below, because that loop iterates this backing list; an
        // empty vector makes the loop a no-op.
        mListenableListImpl = new ListenableNativeVectorList<>(this, layerVector);
        // iterating fetches each element, which triggers wrapper creation
        for (Layer layer : mListenableListImpl) {
        }
    }

    @Override
    public void add(int index, Layer element) {
        mListenableListImpl.add(index, element);
    }

    @Override
    public boolean add(Layer element) {
        return mListenableListImpl.add(element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Layer> collection) {
        return mListenableListImpl.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection<? extends Layer> collection) {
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
    public Layer get(int index) {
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
    public Iterator<Layer> iterator() {
        return mListenableListImpl.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return mListenableListImpl.lastIndexOf(object);
    }

    @Override
    public ListIterator<Layer> listIterator() {
        return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<Layer> listIterator(int location) {
        return mListenableListImpl.listIterator(location);
    }

    @Override
    public Layer remove(int index) {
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
    public Layer set(int index, Layer object) {
        return mListenableListImpl.set(index, object);
    }

    @Override
    public int size() {
        return mListenableListImpl.size();
    }

    @Override
    public List<Layer> subList(int start, int end) {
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

    @Override
    public void addListChangedListener(ListChangedListener<Layer> listener) {
        mListenableListImpl.addListChangedListener(listener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<Layer> listener) {
        return mListenableListImpl.removeListChangedListener(listener);
    }

    /**
     * Triggers wrapper cache creation for all elements.
     */
    void initializeWrappers() {
        // Reads the size once, then calls get for each index and ignores the result; for three
        // layers that is get(0), get(1), get(2), and for an empty list nothing runs. This uses
        // indexed access, whereas the constructor's walk uses an iterator.
        final int size = mListenableListImpl.size();
        for (int i = 0; i < size; i++) {
            mListenableListImpl.get(i);
        }
    }
}
