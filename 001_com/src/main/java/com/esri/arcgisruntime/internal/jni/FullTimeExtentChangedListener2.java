package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when the full time extent of a time-aware layer changes.
 */
public interface FullTimeExtentChangedListener2 {
  void onChanged();

  /** Entry point used by some layer wrappers. */
  default void onFullTimeExtentChanged() {
    onChanged();
  }
}
