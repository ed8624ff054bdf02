package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the view state of a layer in a geo view changes.
 */
@FunctionalInterface
public interface LayerViewStateChangedListener {

  /**
   * Called when the view state of a layer changes.
   *
   * @param event the event
   */
  void layerViewStateChanged(LayerViewStateChangedEvent event);
}
