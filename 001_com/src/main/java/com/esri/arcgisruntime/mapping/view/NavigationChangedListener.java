package com.esri.arcgisruntime.mapping.view;

/**
 * Listener notified when a geo view starts or stops navigating.
 */
@FunctionalInterface
public interface NavigationChangedListener {

  /**
   * Called when a geo view starts or stops navigating.
   *
   * @param event the event
   */
  void navigationChanged(NavigationChangedEvent event);
}
