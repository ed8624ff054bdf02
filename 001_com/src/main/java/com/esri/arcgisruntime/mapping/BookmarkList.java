/*
 * Exposes a native vector of bookmarks as a Java list whose changes can be observed. Every list
 * and listener method passes straight through to a single ListenableNativeVectorList created in
 * the constructor. Index checks, element conversion, storage in the native vector and change
 * notification therefore happen in that delegate, not here. The class holds no state of its own
 * beyond the delegate, and it can be built only inside this package, from a vector the caller
 * supplies.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list of bookmarks.
 * <p>
 * The list can be manipulated by adding, inserting, replacing, and removing elements. Listeners can be added and
 * removed for list change events.
 */
public final class BookmarkList implements ListenableList<Bookmark> {

  /**
   * The only delegate. It is final and set once, so every call after construction reaches the same
   * backing vector.
   */
  private final ListenableNativeVectorList<Bookmark> mListenableListImpl;

  /**
   * Package-private, so code outside this package cannot construct a BookmarkList. The delegate
   * receives this instance as well as the vector.
   */
  BookmarkList(CoreVector coreBookmarkVector) {
    mListenableListImpl = new ListenableNativeVectorList<>(this, coreBookmarkVector);
  }

  @Override
  public void add(int index, Bookmark bookmark) {
    mListenableListImpl.add(index, bookmark);
  }

  @Override
  public boolean add(Bookmark bookmark) {
    return mListenableListImpl.add(bookmark);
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
  public boolean contains(Object o) {
    return mListenableListImpl.contains(o);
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
  public int indexOf(Object o) {
    return mListenableListImpl.indexOf(o);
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
  public int lastIndexOf(Object o) {
    return mListenableListImpl.lastIndexOf(o);
  }

  @Override
  public ListIterator<Bookmark> listIterator() {
    return mListenableListImpl.listIterator();
  }

  @Override
  public ListIterator<Bookmark> listIterator(int index) {
    return mListenableListImpl.listIterator(index);
  }

  /**
   * There are two remove overloads. This one removes by position and returns the removed element.
   * The one below removes by equality and returns whether a match was found. A primitive int
   * argument selects this one, while an Integer object selects remove(Object).
   */
  @Override
  public Bookmark remove(int index) {
    return mListenableListImpl.remove(index);
  }

  @Override
  public boolean remove(Object o) {
    return mListenableListImpl.remove(o);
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
  public Bookmark set(int index, Bookmark bookmark) {
    return mListenableListImpl.set(index, bookmark);
  }

  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  @Override
  public List<Bookmark> subList(int fromIndex, int toIndex) {
    return mListenableListImpl.subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  @Override
  public <U> U[] toArray(U[] array) {
    return mListenableListImpl.toArray(array);
  }

  /**
   * Listeners are typed to Bookmark and are held by the same delegate that carries out add, set,
   * remove and clear.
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
