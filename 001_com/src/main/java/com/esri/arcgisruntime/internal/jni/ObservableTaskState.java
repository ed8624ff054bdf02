/*
 * Contract for a task's observable state: its items, text, ready, loaded and failed flags, and its
 * CoreTask. Only the ready and loaded flags have setters.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ObservableTaskState {

  CoreArrayObservable getObservableItems();

  String getText();

  boolean isReady();

  boolean isLoaded();

  boolean isFailed();

  void setReady(boolean isReady);

  void setLoaded(boolean isLoaded);

  CoreTask getTask();

  boolean isWithinRange(double index1);
}
