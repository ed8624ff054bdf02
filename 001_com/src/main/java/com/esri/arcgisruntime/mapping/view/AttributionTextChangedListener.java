package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when the attribution text of a geo view changes.
 */
@FunctionalInterface
public interface AttributionTextChangedListener {

  /**
   * Called when the attribution text of a geo view changes.
   *
   * @param event the event
   */
  void attributionTextChanged(AttributionTextChangedEvent event);
}
