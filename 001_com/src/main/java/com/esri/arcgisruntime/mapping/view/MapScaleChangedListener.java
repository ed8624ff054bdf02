package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the scale of a map view changes.
 */
@FunctionalInterface
public interface MapScaleChangedListener {

  /**
   * Called when the scale of a map view changes.
   *
   * @param event the event
   */
  void mapScaleChanged(MapScaleChangedEvent event);
}
