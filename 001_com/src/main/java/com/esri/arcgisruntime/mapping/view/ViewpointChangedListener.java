package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the viewpoint of a geo view changes.
 */
@FunctionalInterface
public interface ViewpointChangedListener {

  /**
   * Called when the viewpoint of a geo view changes.
   *
   * @param event the event
   */
  void viewpointChanged(ViewpointChangedEvent event);
}
