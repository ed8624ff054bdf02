package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.Collection;

/**
 * A {@link NativeVectorList} which immediately refreshes itself after every operation which could alter the
 * underlying data. Specifically, that means following a call to set(), add(), addAll(), remove() and clear(). It
 * removes any possibility of the underlying vector being different from the {@code NativeVectorList} interface.
 * @param <E> the type of the object in the list.
 */
public abstract class SyncedNativeVectorList<E> extends NativeVectorList<E> {

  public SyncedNativeVectorList(CoreVector coreVector) {
    super(coreVector);
  }

  @Override
  public E set(int i, E element) {
    E result = super.set(i, element);
    // refresh runs only after both the cache and the native vector have been changed. It does not
    // run when the super call throws.
    refresh();
    return result;
  }

  @Override
  public void add(int i, E t) {
    super.add(i, t);
    refresh();
  }

  @Override
  public boolean add(E t) {
    boolean result = super.add(t);
    refresh();
    return result;
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    // For a collection that is not a NativeVectorList, super.addAll adds each element through the
    // overridden add(E). So refresh also runs once per element before this final call.
    boolean result = super.addAll(collection);
    refresh();
    return result;
  }

  @Override
  public E remove(int i) {
    E result = super.remove(i);
    refresh();
    return result;
  }

  @Override
  public void clear() {
    super.clear();
    refresh();
  }

  /**
   * Called following every method which could alter the underlying {@code CoreVector}. Subclasses may assume that that
   * any items attributes in this call have matching elements in the {@code CoreVector}.
   */
  public abstract void refresh();
}
