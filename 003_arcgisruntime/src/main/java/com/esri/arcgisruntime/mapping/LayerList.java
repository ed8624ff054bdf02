/*
 * Presents a native vector of layers as an observable Java List by forwarding every List and
 * listener call to a single ListenableNativeVectorList delegate. Unlike a plain wrapper, it reads
 * every element once when it is constructed, through the delegate's iterator. It also offers
 * touchAllLayers so other code in this package can do the same again by index. The delegate is the
 * only state, so contents and change listeners live in one place.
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
 * A list of Layers.
 */
public final class LayerList implements ListenableList<Layer> {
  
  /**
   * Set once in the constructor before the element walk, which reads through it.
   */
  private final ListenableNativeVectorList<Layer> mListenableListImpl;
  
  LayerList(CoreVector layers) {
    // The delegate must exist before the loop below, since the walk iterates over it; this wrapper
    // is passed in as the owning list.
    mListenableListImpl = new ListenableNativeVectorList<>(this, layers);
    // The loop variable is never read; only the act of iterating matters, and an empty vector
    // makes the loop a no-op.
    for (Layer layer : mListenableListImpl) {
      // Walks the list once so that every element is fetched
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void add(int index, Layer element) {
    // The index may range from 0 to size() inclusive, so add(size(), layer) appends at the end;
    // under the List contract anything outside that range throws.
    mListenableListImpl.add(index, element);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean add(Layer object) {
    return mListenableListImpl.add(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(int location, Collection<? extends Layer> collection) {
    return mListenableListImpl.addAll(location, collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addAll(Collection<? extends Layer> collection) {
    return mListenableListImpl.addAll(collection);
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
  public boolean contains(Object object) {
    return mListenableListImpl.contains(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean containsAll(Collection<?> collection) {
    return mListenableListImpl.containsAll(collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Layer get(int index) {
    return mListenableListImpl.get(index);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int indexOf(Object object) {
    // Returns -1 when the object is absent; matching uses equals, as the List contract requires.
    return mListenableListImpl.indexOf(object);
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
  public Iterator<Layer> iterator() {
    return mListenableListImpl.iterator();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int lastIndexOf(Object object) {
    return mListenableListImpl.lastIndexOf(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListIterator<Layer> listIterator() {
    return mListenableListImpl.listIterator();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListIterator<Layer> listIterator(int location) {
    return mListenableListImpl.listIterator(location);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Layer remove(int location) {
    return mListenableListImpl.remove(location);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(Object object) {
    return mListenableListImpl.remove(object);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeAll(Collection<?> collection) {
    return mListenableListImpl.removeAll(collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean retainAll(Collection<?> collection) {
    return mListenableListImpl.retainAll(collection);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Layer set(int index, Layer element) {
    // Returns the layer previously at that index and leaves the size unchanged.
    return mListenableListImpl.set(index, element);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Layer> subList(int start, int end) {
    return mListenableListImpl.subList(start, end);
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
  public <T> T[] toArray(T[] array) {
    return mListenableListImpl.toArray(array);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addListChangedListener(ListChangedListener<Layer> listener) {
    mListenableListImpl.addListChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeListChangedListener(ListChangedListener<Layer> listener) {
    return mListenableListImpl.removeListChangedListener(listener);
  }

  // Fetches every layer in the list by index
  void touchAllLayers() {
    // Uses index-based get rather than the iterator used in the constructor; size() is re-read on
    // each pass, and an empty list skips the body.
    for (int i = 0; i < mListenableListImpl.size(); i++) {
      mListenableListImpl.get(i);
    }
  }
}
