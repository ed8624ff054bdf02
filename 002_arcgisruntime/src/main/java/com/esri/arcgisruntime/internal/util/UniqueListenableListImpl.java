/*
 * Keeps a core vector list free of duplicates. Calls that add or replace elements check membership
 * first and throw IllegalArgumentException before the backing list is touched, so a refused change
 * leaves the list unchanged. Reads, removals and listener registration pass straight to the
 * ListenableNativeVectorList.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ListenableNativeVectorList over a CoreVector that holds each element at most once. Adding an element
 * that is already in the list throws; the element type name given to the constructor names it in
 * the message.
 */
public final class UniqueListenableListImpl<E> extends AbstractList<E> implements ListenableList<E> {

  private final ListenableNativeVectorList<E> mList;
  private final String mElementTypeName;

  public UniqueListenableListImpl(CoreVector coreVector, String elementTypeName) {
    mList = new ListenableNativeVectorList<>(this, coreVector);
    mElementTypeName = elementTypeName;
  }

  @Override public E get(int index) {
    return mList.get(index);
  }

  @Override public int size() {
    return mList.size();
  }

  @Override public E set(int index, E element) {
    // An element may be set where it already sits: for [A, B], set(0, A) passes because indexOf
    // gives 0, while set(1, A) throws because A is already at index 0.
    int existing = mList.indexOf(element);
    if (existing != -1 && existing != index) {
      throw alreadyInList();
    }
    return mList.set(index, element);
  }

  @Override public boolean add(E element) {
    checkNotInList(element);
    return mList.add(element);
  }

  @Override public void add(int index, E element) {
    checkNotInList(element);
    mList.add(index, element);
  }

  @Override public boolean addAll(Collection<? extends E> c) {
    checkNoneInList(c);
    return mList.addAll(c);
  }

  @Override public boolean addAll(int index, Collection<? extends E> c) {
    checkNoneInList(c);
    return mList.addAll(index, c);
  }

  /**
   * Removals need no check, since taking elements out cannot create a duplicate.
   */
  @Override public E remove(int index) {
    return mList.remove(index);
  }

  @Override public boolean removeAll(Collection<?> c) {
    return mList.removeAll(c);
  }

  @Override public void clear() {
    mList.clear();
  }

  @Override public void addListChangedListener(ListChangedListener<E> listener) {
    mList.addListChangedListener(listener);
  }

  @Override public boolean removeListChangedListener(ListChangedListener<E> listener) {
    return mList.removeListChangedListener(listener);
  }

  private void checkNotInList(E element) {
    if (mList.contains(element)) {
      throw alreadyInList();
    }
  }

  /**
   * Checks the whole collection before anything is added, so a refused collection adds nothing.
   */
  private void checkNoneInList(Collection<? extends E> c) {
    // Also tracks the elements already seen in c, so a collection that repeats an element, such as
    // [C, C] with C absent from the list, is refused too.
    List<E> seen = new ArrayList<>();
    for (E element : c) {
      if (mList.contains(element) || seen.contains(element)) {
        throw alreadyInList();
      }
      seen.add(element);
    }
  }

  /**
   * The message starts with the type name given to the constructor; with elementTypeName "Layer"
   * it reads "Layer already exists in the list".
   */
  private IllegalArgumentException alreadyInList() {
    return new IllegalArgumentException(mElementTypeName + " already exists in the list");
  }
}
