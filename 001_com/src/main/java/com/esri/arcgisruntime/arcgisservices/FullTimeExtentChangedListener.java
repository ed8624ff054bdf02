package com.esri.arcgisruntime.arcgisservices;

/**
 * A listener told when the full time extent of a {@link TimeAware} object changes.
 */
public interface FullTimeExtentChangedListener {

  /**
   * Called when the full time extent has changed.
   *
   * @param event the event holding the source
   */
  void fullTimeExtentChanged(FullTimeExtentChangedEvent event);
}
