/*
 * Presents a native vector of bookmarks as a Java List that can be observed for changes. Every
 * List and listener call is forwarded unchanged to one ListenableNativeVectorList delegate. That
 * delegate is built once from the CoreVector and is the only state held, so reads, writes and
 * listener registration all go through the same object.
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
 * The list of Bookmark objects.
 */
public final class BookmarkList implements ListenableList<Bookmark> {
  /**
   * Final and set once in the constructor; every method relies on it being non-null.
   */
  private final ListenableNativeVectorList<Bookmark> mListenableListImpl;

  /**
   * Package-private, so only code in this package can wrap a CoreVector; the wrapper passes itself
   * to the delegate as the owning list.
   */
  BookmarkList(CoreVector bookmarks) {
    mListenableListImpl = new ListenableNativeVectorList<Bookmark>(this, bookmarks);
  }

  @Override
  public void add(int index, Bookmark element) {
    mListenableListImpl.add(index, element);
  }

  @Override
  public boolean add(Bookmark object) {
    return mListenableListImpl.add(object);
  }

  @Override
  public boolean addAll(int location, Collection<? extends Bookmark> collection) {
    return mListenableListImpl.addAll(location, collection);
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

  /**
   * The overload is chosen by static type: remove(0) removes and returns the first bookmark, while
   * remove((Object) bookmark) removes by equality and returns whether anything was removed.
   */
  @Override
  public Bookmark remove(int location) {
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
  public Bookmark set(int index, Bookmark element) {
    return mListenableListImpl.set(index, element);
  }

  @Override
  public int size() {
    return mListenableListImpl.size();
  }

  /**
   * Under the List contract start is inclusive and end exclusive, so subList(1, 3) covers the
   * bookmarks at indices 1 and 2.
   */
  @Override
  public List<Bookmark> subList(int start, int end) {
    return mListenableListImpl.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    return mListenableListImpl.toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    // Under the List contract the given array is filled if it is long enough; otherwise a new
    // array of its runtime type is returned.
    return mListenableListImpl.toArray(array);
  }

  /**
   * Listeners are registered on the same delegate that performs the mutations, so one object holds
   * both the contents and the subscribers.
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
