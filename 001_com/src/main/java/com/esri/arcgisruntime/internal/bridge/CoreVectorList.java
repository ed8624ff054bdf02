/*
 * Presents a native CoreVector as a ListenableList by forwarding each List and listener call to a
 * ListenableNativeVectorList built over that vector. The wrapper adds one rule on top: add, addAll
 * and set first reject null values and values the list already contains. They throw before the
 * delegate sees the call, with mTag naming the value in the messages. All other calls, including
 * removal, iteration, subList and toArray, go to the delegate unchanged.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that wraps a native CoreVector.
 *
 * Inserting or adding an object that is already in the list will fail with an IllegalArgumentException.
 *
 */
public final class CoreVectorList<E> implements ListenableList<E> {

  /**
   * Receives every call, including listener registrations. This wrapper keeps no copy of the
   * elements, so contains and the checks read the delegate's current state.
   */
  private final ListenableNativeVectorList<E> mListenableListImpl;
  /**
   * Used as the name in null checks and as the start of the duplicate message; for example, a tag
   * of "Layer" gives "Layer is already in the list."
   */
  private final String mTag;

  /**
   * Constructs for a given CoreVector held by native code.
   *
   * @param coreVector
   *          a native object held by native code
   * @param tag
   *          a string used for identification
   */
  public CoreVectorList(CoreVector coreVector, String tag) {
    this.mListenableListImpl = new ListenableNativeVectorList<>(this, coreVector);
    mTag = tag;
  }

  @Override
  public void add(int location, E object) {
    checkNotContained(object);
    mListenableListImpl.add(location, object);
  }

  @Override
  public boolean add(E object) {
    checkNotContained(object);
    return mListenableListImpl.add(object);
  }

  /**
   * Every element is checked before any is inserted, so one duplicate or null rejects the whole
   * collection and leaves the list unchanged. Elements are compared only with the list, not with
   * each other, so a collection holding the same value twice passes the check.
   */
  @Override
  public boolean addAll(int location, Collection<? extends E> collection) {
    checkNoneContained(collection);
    return mListenableListImpl.addAll(location, collection);
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    checkNoneContained(collection);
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
  public E get(int location) {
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
  public Iterator<E> iterator() {
    return mListenableListImpl.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return mListenableListImpl.lastIndexOf(object);
  }

  @Override
  public ListIterator<E> listIterator() {
    return mListenableListImpl.listIterator();
  }

  @Override
  public ListIterator<E> listIterator(int location) {
    return mListenableListImpl.listIterator(location);
  }

  @Override
  public E remove(int location) {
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

  /**
   * The new value is checked even when it is the element already at location, so setting an
   * element to itself throws IllegalArgumentException.
   */
  @Override
  public E set(int location, E object) {
    checkNotContained(object);
    return mListenableListImpl.set(location, object);
  }

  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  @Override
  public List<E> subList(int start, int end) {
    return mListenableListImpl.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  @Override
  public <E> E[] toArray(E[] array) {
    return mListenableListImpl.toArray(array);
  }

  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    mListenableListImpl.addListChangedListener(listener);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    return mListenableListImpl.removeListChangedListener(listener);
  }

  /**
   * A null collection fails the null check under mTag before any element is looked at.
   */
  private void checkNoneContained(Collection<? extends E> collection) {
    Preconditions.checkNotNull(collection, mTag);
    for (E object : collection) {
      checkNotContained(object);
    }
  }

  /**
   * Null is rejected first. Containment is then decided by the delegate's contains, so what counts
   * as a duplicate follows its comparison.
   */
  private void checkNotContained(E object) {
    Preconditions.checkNotNull(object, mTag);
    if (this.contains(object)) {
      throw new IllegalArgumentException(mTag + " is already in the list.");
    }
  }

}
