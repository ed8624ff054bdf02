package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when an element is added to an observable collection.
 */
public interface CoreElementAddedCallbackListener {
  void elementAdded(long position, CoreElement element);
}
