package com.esri.arcgisruntime.internal.collections;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementListener;
import com.esri.arcgisruntime.internal.jni.ElementRemovedListener;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds change notification: native add and remove callbacks update the cached elements and then
 * notify registered ListChangedListeners.
 */
public final class ObservableCoreArrayList<E> extends CoreArrayList<E> implements ListenableList<E> {

  private final ListenableList<E> mWrapper;

  private final CoreArrayObservable mCoreArrayObservable;

  /**
   * Copy-on-write, so notification loops iterate a snapshot, and adding or removing listeners
   * during a notification does not throw.
   */
  private final List<ListChangedListenerWrapper<E>> mListenerList = new CopyOnWriteArrayList<>();

  public ObservableCoreArrayList(final ListenableList<E> wrapper, final CoreArrayObservable coreArrayObservable) {
    super(coreArrayObservable);
    mWrapper = wrapper;
    mCoreArrayObservable = coreArrayObservable;

    // The callback fields are initialised before this constructor body runs, even though they are
    // declared below it.
    mCoreArrayObservable.addElementAddedListener(mElementAddedCallbackListener);

    mCoreArrayObservable.addElementRemovedListener(mElementRemovedCallbackListener);
  }


  @Override
  public void addListChangedListener(final ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a new wrapper, so a listener added twice is notified twice and needs two
    // removals.
    mListenerList.add(new DefaultListChangedListenerWrapper<>(listener));
  }

  /**
   * Matches the listener by identity and removes only the first match. Returns false when the
   * listener is not registered.
   */
  @Override
  public boolean removeListChangedListener(final ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    boolean found = false;
    // Loop over existing listeners, and remove the correct one.
    for (final ListChangedListenerWrapper<E> wrapper : mListenerList) {
      if (wrapper.getListener() == listener) {
        found = mListenerList.remove(wrapper);
        break;
      }
    }
    return found;
  }

  /**
   * Inserts the converted element at the native index, shifting later cache slots right so cached
   * indices keep matching native ones.
   */
  private final ElementListener mElementAddedCallbackListener = new ElementListener() {
    @Override
    public void onElementAdded(final long index, final CoreElement coreElement) {
      // Convert core object to Java.
      final E element = (E) ElementConverter.toJavaObject(coreElement);
      // Add the element to our local collection. A cache that was never filled stays empty, and
      // get fills it from the native array.
      if (!elements.isEmpty()) {
        elements.add((int) index, element);
      }
      // Notify listeners.
      final List<E> values = new ArrayList<>();
      values.add(element);
      notifyAdded(index, values);
    }
  };

  /**
   * Disposes of the native element only when a cached Java object is found. findCachedElement
   * always returns null, so the element is converted instead.
   */
  private final ElementRemovedListener mElementRemovedCallbackListener = new ElementRemovedListener() {
    @Override
    public void onElementRemoved(final long index, final CoreElement coreElement) {
      // Attempt to get a reference to the Java element from the element.
      E element = findCachedElement(coreElement);

      // Delete the Core object.
      if (element != null) {
        coreElement.dispose();
      } else {
        // If we found no reference to the Java element, convert from the Core representation.
        element = (E) ElementConverter.toJavaObject(coreElement);
      }

      // Keep the local cache aligned with the Core collection.
      if (index < elements.size()) {
        // A cache that was never filled has size 0, so nothing is removed, but the event is still
        // sent.
        elements.remove((int) index);
      }

      // Notify any listeners.
      final List<E> values = new ArrayList<>();
      values.add(element);
      notifyRemoved(index, values);
    }
  };

  /**
   * Events are built only when listeners exist. The source is the wrapper when one was supplied,
   * and the index is narrowed to int.
   */
  private void notifyAdded(final long index, final List<E> list) {
    if (!mListenerList.isEmpty()) {
      final ListChangedEvent<E> event = new ListChangedEvent<>((mWrapper != null) ? mWrapper : this, (int) index,
          Collections.unmodifiableList(list), ListChangedEvent.Action.ADDED);

      for (final ListChangedListenerWrapper<E> wrapper : mListenerList) {
        wrapper.notify(event);
      }
    }
  }

  private void notifyRemoved(final long index, final List<E> list) {
    if (!mListenerList.isEmpty()) {
      final ListChangedEvent<E> event = new ListChangedEvent<>((mWrapper != null) ? mWrapper : this, (int) index,
          Collections.unmodifiableList(list), ListChangedEvent.Action.REMOVED);

      for (final ListChangedListenerWrapper<E> wrapper : mListenerList) {
        wrapper.notify(event);
      }
    }
  }

  /**
   * Always returns null.
   */
  private E findCachedElement(final CoreElement coreElement) {
    // No cached lookup is done; callers fall back to converting the Core element.
    return null;
  }
}
