package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the rotation of a map view changes.
 */
@FunctionalInterface
public interface MapRotationChangedListener {

  /**
   * Called when the rotation of a map view changes.
   *
   * @param event the event
   */
  void mapRotationChanged(MapRotationChangedEvent event);
}
