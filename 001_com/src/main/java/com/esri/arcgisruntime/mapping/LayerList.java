/*
 * Presents a native layer vector as a Java List of Layer that can report changes, by passing every
 * List and listener call to one ListenableNativeVectorList built over the CoreVector given to the
 * constructor. That delegate is the only state this class holds. Reads, edits, iteration and
 * ListChangedListener registration all go to it, so list contents and change events come from it.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list of layers.
 */
public final class LayerList implements ListenableList<Layer> {

  /**
   * Every public method returns or does exactly what this delegate does, so the result on a bad
   * index, a null element or an empty list is whatever the delegate defines.
   */
  private final ListenableNativeVectorList<Layer> mListenableListImpl;

  /**
   * Package-private, so only code in this package can build a list from a CoreVector; the delegate
   * receives this wrapper as well as the vector.
   */
  LayerList(CoreVector layers) {
    mListenableListImpl = new ListenableNativeVectorList<Layer>(this, layers);
    for (Layer item : mListenableListImpl) {
    }
  }

  @Override
  public void add(int index, Layer object) {
    mListenableListImpl.add(index, object);
  }

  @Override
  public boolean add(Layer object) {
    return mListenableListImpl.add(object);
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
  public Layer get(int location) {
    return mListenableListImpl.get(location);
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
  public Layer remove(int location) {
    return mListenableListImpl.remove(location);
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
    // The returned view comes straight from the delegate and is not wrapped by this class.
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
   * Listeners are registered on the delegate, the same object that carries out every add, remove,
   * set and clear above.
   */
  @Override
  public void addListChangedListener(ListChangedListener<Layer> listChangedListener) {
    mListenableListImpl.addListChangedListener(listChangedListener);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<Layer> listChangedListener) {
    return mListenableListImpl.removeListChangedListener(listChangedListener);
  }

  /**
   * Calls get for each index from 0 up to one below size and rereads size on every pass; the
   * returned layers are not kept.
   */
  void iterateLayers() {
    // access every layer by index
    for (int i = 0; i < mListenableListImpl.size(); i++) {
      mListenableListImpl.get(i);
    }
  }
}
