/*
 * Keeps a NativeVectorList in step with its native vector and reports each change as a
 * ListChangedEvent whose source is the wrapping list. Each mutator calls the base class and then
 * notifyAdded or notifyRemoved, which dispatch to the internal listener first and then to each
 * registered handler. Bulk operations raise the shared suppressDepth counter, so the per-element
 * calls they make stay silent and one event is sent at the end.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ElementListener;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An extension to {@link com.esri.arcgisruntime.internal.bridge.NativeVectorList} that implements {@link ListenableList}.
 */
public final class ListenableNativeVectorList<E> extends NativeVectorList<E> implements ListenableList<E> {

  // The list reported as the source of the list changed events
  private final ListenableList<E> mWrapper;

  private final CoreVector mCoreVector;
  
  /**
   * Optional, and null when built with the two-argument constructor.
   */
  private final ListChangedListener<E> mInternalListChangedListener;
  /**
   * Copy-on-write, so dispatchEvent iterates a snapshot and handlers added or removed during
   * dispatch do not break the loop.
   */
  private final List<ListChangedHandler<E>> mListenerList = new CopyOnWriteArrayList<>();

  /**
   * Mirrors native-side additions. It acts only while suppressDepth is zero, and the base class
   * raises the counter around its own native calls, so those additions are neither cached nor
   * reported twice.
   */
  private final ElementListener mCoreElementAddedCallbackListener = new ElementListener() {

    @Override
    public void onElementAdded(long index, CoreElement element) {
      if (suppressDepth == 0) {
        // The element is converted at once and inserted at the native index, so cached slots keep
        // the same positions as the native vector.
        E item = (E) ElementConverter.toJavaObject(element);
        // keep the cached items of the super class up to date
        ListenableNativeVectorList.super.items.add((int) index, item);
        List<E> items = new ArrayList<>();
        items.add(item);
        ListenableNativeVectorList.this.notifyAdded(index, items);
      }
    }
  };

  /**
   * @param collection    The ListenableList
   * @param coreVector            the native side corevector
   */
  public ListenableNativeVectorList(ListenableList<E> collection, CoreVector coreVector) {
    this(collection, coreVector, null);
  }

  /**
   * @param collection                    The ListenableList
   * @param coreVector                            the native side corevector
   * @param internalListChangedListener   A listener for internal use within the JavaFX private-impl of this package.
   */
  public ListenableNativeVectorList(
      ListenableList<E> collection,
      CoreVector coreVector,
      ListChangedListener<E> internalListChangedListener) {
    super(coreVector);
    mWrapper = collection;
    mCoreVector = coreVector;
    
    // Registered after super has filled the placeholder slots, so the cache already matches the
    // vector's size.
    mCoreVector.setElementAddedListener(mCoreElementAddedCallbackListener);

    mInternalListChangedListener = internalListChangedListener;
  }

  // Collection
  @Override
  public boolean add(E e) {
    // Read before adding, so it is the appended position: with three elements the event reports
    // index 3.
    int idx = size();
    boolean result = super.add(e);
    // When this add is one step of addAll, suppressDepth is raised and addAll sends the batched
    // event instead.
    if (suppressDepth == 0) {
      List<E> items = new ArrayList<>();
      items.add(e);
      notifyAdded(idx, items);
    }
    return result;
  }


  @Override
  public boolean addAll(Collection<? extends E> collection) {
    int idx = size();
    boolean result;
    //do not notify anything
    try {
      // Any per-element add calls the base addAll makes land in the overrides here, and raising
      // suppressDepth silences them, so one ADDED event at idx covers the whole collection.
      suppressDepth++;
      result = super.addAll(collection);
    } finally {
      suppressDepth--;
    }
    List<E> addedItems = new ArrayList(collection);
    notifyAdded(idx, addedItems);
    return result;
  }

  // List
  @Override
  public void add(int location, E object) {
    super.add(location, object);
    if (suppressDepth == 0) {
      List<E> items = new ArrayList<>();
      items.add(object);
      notifyAdded(location, items);
    }
  }

  @Override
  public boolean addAll(int location, Collection<? extends E> collection) {
    boolean result;
    //do not notify anything
    try {
      // AbstractList inserts each element through add(int, E), which is overridden here, and the
      // raised counter keeps those calls silent.
      suppressDepth++;
      result = super.addAll(location, collection);
    } finally {
      suppressDepth--;
    }
    List<E> addedItems = new ArrayList(collection);
    notifyAdded(location, addedItems);
    return result;
  }

  @Override
  public E remove(int location) {
    E removed = super.remove(location);
    if (suppressDepth == 0) {
      List<E> items = new ArrayList<>();
      items.add(removed);
      notifyRemoved(location, items);
    }
    return removed;
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    // A null collection throws even when the list is empty. An empty collection returns false and
    // sends no event.
    if (collection == null) {
      throw new NullPointerException();
    }
    boolean result = false;
    if (!collection.isEmpty()) {
      List<E> removedItems = new ArrayList<>();
      try {
        suppressDepth++;
        // itr.remove goes through remove(int), whose own event is suppressed here. Removed items
        // are collected in list order.
        for (Iterator<E> itr = iterator(); itr.hasNext(); ) {
          E next = itr.next();
          if (collection.contains(next)) {
            itr.remove();
            removedItems.add(next);
            result = true;
          }
        }
      } finally {
        suppressDepth--;
      }

      if (result) {
        // The removed elements can sit at scattered positions, so the event carries index -1.
        notifyRemoved(-1, removedItems);
      }
    }
    return result;
  }


  @Override
  public void clear() {
    List<E> clearedItems = null;
    // The items are copied before super.clear empties the list, and the copy converts any element
    // not yet converted. An empty list sends no event.
    if (this.size() > 0) {
      clearedItems = new ArrayList<E>(this);
    }
    super.clear();
    if (clearedItems != null) {
      notifyRemoved(0, clearedItems);
    }
  }


  // ListenableList
  /** {@inheritDoc} */
  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each wrapper records whether it was registered on the JavaFX application thread. The same
    // listener can be added more than once.
    mListenerList.add(new FxListChangedHandler<E>(listener));
  }

  /** {@inheritDoc} */
  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Matches by identity and removes only the first handler that wraps the listener.
    for (ListChangedHandler<E> handler : mListenerList) {
      if (handler.getListener() == listener) {
        return mListenerList.remove(handler);
      }
    }
    return false;
  }


  // Notification for ListChangedEvent
  private void notifyAdded(long index, List<E> items) {
    // Skips building the event when nobody listens.
    if (mInternalListChangedListener != null || !mListenerList.isEmpty()) {
      dispatchEvent(new ListChangedEvent<E>(mWrapper, (int) index, Collections.unmodifiableList(items),
          ListChangedEvent.Action.ADDED));
    }
  }

  private void notifyRemoved(long location, List<E> items) {
    if (mInternalListChangedListener != null || !mListenerList.isEmpty()) {
      dispatchEvent(new ListChangedEvent<E>(mWrapper, (int) location, Collections.unmodifiableList(items),
          ListChangedEvent.Action.REMOVED));
    }
  }

  private void dispatchEvent(ListChangedEvent<E> listChangedEvent) {

    // The internal listener is notified before the public listeners
    if (mInternalListChangedListener != null) {
      // Runs synchronously on the calling thread, while handlers may defer to the JavaFX
      // application thread.
      mInternalListChangedListener.listChanged(listChangedEvent);
    }

    if (!mListenerList.isEmpty()) {
      for (ListChangedHandler<E> handler : mListenerList) {
        handler.dispatch(listChangedEvent);
      }
    }

  }

}
