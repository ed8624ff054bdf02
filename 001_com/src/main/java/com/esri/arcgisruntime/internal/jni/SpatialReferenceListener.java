package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the spatial reference of a geo view changes.
 */
public interface SpatialReferenceListener {
  void onSpatialReferenceChanged();
}
