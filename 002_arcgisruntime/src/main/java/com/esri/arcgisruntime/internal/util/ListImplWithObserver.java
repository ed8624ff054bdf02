/*
 * Extends ListImpl so that set, both add forms, addAll, remove by index and clear each call the
 * subclass's onModified after the change is applied. If the change throws, onModified is not
 * called.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.Collection;

/**
 * wraps native/JNI list implementation and allows list implementation to observe modifications of the list
 */
public abstract class ListImplWithObserver<E> extends ListImpl<E> {

  public ListImplWithObserver(CoreVector coreVector) {
    super(coreVector);
  }

  @Override public E set(int index, E element) {
    E result = super.set(index, element);
    onModified();
    return result;
  }

  @Override public void add(int index, E element) {
    super.add(index, element);
    onModified();
  }

  @Override public boolean add(E element) {
    boolean result = super.add(element);
    onModified();
    return result;
  }

  @Override public boolean addAll(Collection<? extends E> c) {
    boolean result = super.addAll(c);
    onModified();
    return result;
  }

  @Override public E remove(int index) {
    E result = super.remove(index);
    onModified();
    return result;
  }

  @Override public void clear() {
    super.clear();
    onModified();
  }

  /**
   * Runs once per overridden call, after both the cache and the native vector have been updated.
   */
  public abstract void onModified();

}
