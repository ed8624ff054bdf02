package com.esri.arcgisruntime.internal.jni;

/**
 * Told whenever a job's status, progress or messages change.
 */
public interface JobChangedListener {
  void onChanged();
}
