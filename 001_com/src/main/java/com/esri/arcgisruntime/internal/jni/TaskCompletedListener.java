package com.esri.arcgisruntime.internal.jni;

/**
 * Told when a native task has completed.
 */
public interface TaskCompletedListener {
  void onTaskCompleted();
}
