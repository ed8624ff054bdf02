package com.esri.arcgisruntime.internal.jni;

/**
 * Told once, when a job has finished.
 */
public interface JobDoneListener {
  void onDone();
}
