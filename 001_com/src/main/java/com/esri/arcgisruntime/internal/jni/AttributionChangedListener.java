package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when the attribution text of a geo view changes.
 */
public interface AttributionChangedListener {
  void onAttributionChanged();
}
