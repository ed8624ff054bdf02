package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the draw status of a geo view changes.
 */
@FunctionalInterface
public interface DrawStatusChangedListener {

  /**
   * Called when the draw status of a geo view changes.
   *
   * @param event the event
   */
  void drawStatusChanged(DrawStatusChangedEvent event);
}
