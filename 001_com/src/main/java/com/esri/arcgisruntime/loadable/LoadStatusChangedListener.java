package com.esri.arcgisruntime.loadable;

/**
 * A listener told when the load status of a {@link Loadable} changes.
 */
public interface LoadStatusChangedListener {

  /**
   * Called when the load status has changed.
   *
   * @param loadStatusChangedEvent the event holding the source and the new status
   */
  void loadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent);
}
