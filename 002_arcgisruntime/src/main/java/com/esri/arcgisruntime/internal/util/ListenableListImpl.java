/*
 * Adds change notification to ListImpl. Adds and removes made through this list, and elements the
 * native vector reports through its element-added callback, become ListChangedEvents. Each event
 * goes first to the optional internal listener and then to each registered public listener, and
 * names the wrapper list as its source. The native callback is ignored while
 * mSuppressListChangedEvent is non-zero, which keeps this list's own writes from being reported
 * twice. Bulk operations raise the counter, do their work, then fire one event that lists all
 * affected elements.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementAddedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenableListImpl<E> extends ListImpl<E> implements ListenableList<E> {

  private final ListenableList<E> mWrapper;
  /**
   * CopyOnWriteArrayList lets listeners be added or removed during delivery without disturbing the
   * loop over them.
   */
  private final List<ListChangedListenerRunner<E>> mListenerList;
  private final CoreVector mCoreVector;
  private final ListChangedListener<E> mInternalListChangedListener;

  /**
   * Handles elements inserted natively rather than through this list. The element is converted and
   * inserted into the cache at the reported position, so cache indexes stay aligned, then reported
   * as one added element.
   */
  private final CoreElementAddedCallbackListener mCoreElementAddedCallbackListener = new CoreElementAddedCallbackListener() {
    @Override public void elementAdded(long position, CoreElement coreElement) {
      if (mSuppressListChangedEvent == 0) {
        E elementWrapper = (E)CoreCollectionTypeConverterUtil.convertToPublic(coreElement);
        mElementCache.add((int)position, elementWrapper);
        List<E> elements = new ArrayList<E>();
        elements.add(elementWrapper);
        fireElementsAddedEvent(position, elements);
      }
    }
  };

  public ListenableListImpl(ListenableList<E> wrapper, CoreVector coreVector) {
    this(wrapper, coreVector, null);
  }

  public ListenableListImpl(ListenableList<E> wrapper, CoreVector coreVector,
      ListChangedListener<E> internalListener) {
    super(coreVector);
    mListenerList = new CopyOnWriteArrayList<>();
    mWrapper = wrapper;
    mCoreVector = coreVector;
    // The callback is registered after super(coreVector), so the cache has already been sized to
    // the existing elements.
    mCoreVector.setElementAddedCallback(mCoreElementAddedCallbackListener);
    mInternalListChangedListener = internalListener;
  }

  @Override public boolean add(E e) {
    // The size is read before the add, so it is the index where the new element lands; a size of 4
    // gives position 4.
    int pos = size();
    boolean ret = super.add(e);
    if (mSuppressListChangedEvent == 0) {
      List<E> elements = new ArrayList<>();
      elements.add(e);
      fireElementsAddedEvent(pos, elements);
    }
    return ret;
  }

  @Override public boolean addAll(Collection<? extends E> c) {
    // The raised counter silences the per-element adds inside super.addAll, leaving one ADDED
    // event that lists every element of c at the old size.
    int pos = size();
    boolean ret = false;
    try {
      mSuppressListChangedEvent++;
      ret = super.addAll(c);
    } finally {
      mSuppressListChangedEvent--;
    }
    // note that the order of the elements in the unmodifiable list may not necessarily be the same
    // as the order in which the elements are iterated from source Collection c
    List<E> elements = new ArrayList<>(c);
    fireElementsAddedEvent(pos, elements);
    return ret;
  }

  @Override public void add(int index, E element) {
    super.add(index, element);
    if (mSuppressListChangedEvent == 0) {
      List<E> elements = new ArrayList<>();
      elements.add(element);
      fireElementsAddedEvent(index, elements);
    }
  }

  /**
   * AbstractList.addAll(int, c) adds through add(int, E) one element at a time; the counter
   * silences those calls, so one event is fired at index.
   */
  @Override public boolean addAll(int index, Collection<? extends E> c) {
    boolean ret = false;
    try {
      mSuppressListChangedEvent++;
      ret = super.addAll(index, c);
    } finally {
      mSuppressListChangedEvent--;
    }
    // note that the order of the elements in the unmodifiable list may not necessarily be the same
    // as the order in which the elements are iterated from source Collection c
    List<E> elements = new ArrayList<>(c);
    fireElementsAddedEvent(index, elements);
    return ret;
  }

  @Override public E remove(int index) {
    E element = super.remove(index);
    if (mSuppressListChangedEvent == 0) {
      List<E> elements = new ArrayList<>();
      elements.add(element);
      fireElementsRemovedEvent(index, elements);
    }
    return element;
  }

  /**
   * Each element found in c is removed through the iterator and collected. One REMOVED event
   * follows with position -1, because the removed elements need not be next to each other. An
   * empty c returns false with no event.
   */
  @Override public boolean removeAll(Collection<?> c) {
    if (c == null) throw new NullPointerException();
    boolean changed = false;
    // only proceed any further if there are elements for deletion
    if (!c.isEmpty()) {
      List<E> elementsRemoved = new ArrayList<E>();
      try {
        mSuppressListChangedEvent++;
        final Iterator<?> it = iterator();
        while (it.hasNext()) {
          Object element = it.next();
          if (c.contains(element)) {
            it.remove();
            // unchecked cast: the iterator only returns elements of this list
            elementsRemoved.add((E)element);
            changed = true;
          }
        }
      } finally {
        mSuppressListChangedEvent--;
      }
      if (changed) {
        fireElementsRemovedEvent(-1L, elementsRemoved);
      }
    }
    return changed;
  }

  @Override public void clear() {
    List<E> elements = null;
    // copy all elements contained in this list
    if (size() > 0) elements = new ArrayList<E>(this);
    super.clear();
    if (elements != null) fireElementsRemovedEvent(0, elements);
  }

  @Override public void addListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    mListenerList.add(new ListChangedListenerRunnerImpl<E>(listener));
  }

  /**
   * Matches by identity against each runner's listener; only the first matching runner is removed.
   */
  @Override public boolean removeListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    for (ListChangedListenerRunner<E> runner : mListenerList) {
      if (runner.getListChangedListener() == listener) {
        return mListenerList.remove(runner);
      }
    }
    return false;
  }

  private void fireElementsAddedEvent(long position, List<E> addedElements) {
    // Skips building the event when neither kind of listener is present.
    if (mInternalListChangedListener == null && mListenerList.isEmpty()) return;
    ListChangedEvent<E> event = new ListChangedEvent<E>(mWrapper,
        (int)position, Collections.<E>unmodifiableList(addedElements), ListChangedEvent.Action.ADDED);
    fireElementsEvent(event);
  }

  private void fireElementsRemovedEvent(long position, List<E> removedElements) {
    if (mInternalListChangedListener == null && mListenerList.isEmpty()) return;
    ListChangedEvent<E> event = new ListChangedEvent<E>(mWrapper,
        (int)position, Collections.<E>unmodifiableList(removedElements), ListChangedEvent.Action.REMOVED);
    fireElementsEvent(event);
  }

  /**
   * Helper to fire event to internal and public listener
   */
  private void fireElementsEvent(ListChangedEvent<E> event) {
    if (mInternalListChangedListener != null) {
      mInternalListChangedListener.listChanged(event);
    }
    if (!mListenerList.isEmpty()) {
      for (ListChangedListenerRunner<E> curListener : mListenerList) {
        curListener.run(event);
      }
    }
  }
}
