package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when an element is removed from an observable array.
 */
public interface ElementRemovedListener {
  void onElementRemoved(long index, CoreElement element);
}
