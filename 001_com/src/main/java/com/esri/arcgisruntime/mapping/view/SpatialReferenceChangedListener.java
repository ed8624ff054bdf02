package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the spatial reference of a geo view changes.
 */
@FunctionalInterface
public interface SpatialReferenceChangedListener {

  /**
   * Called when the spatial reference of a geo view changes.
   *
   * @param event the event
   */
  void spatialReferenceChanged(SpatialReferenceChangedEvent event);
}
