package com.esri.arcgisruntime.mapping.popup;

import java.util.EventObject;

/**
 * An event raised by a {@link PopupManager} when the validity of the GeoElement changes.
 */
public final class GeoElementValidityChangedEvent extends EventObject {

  /**
   * Constructs a new event with the given source.
   *
   * @param eventSource the PopupManager that raised the event
   */
  public GeoElementValidityChangedEvent(PopupManager eventSource) {
    // EventObject throws IllegalArgumentException for a null source, so a PopupManager must be
    // given.
    super(eventSource);
  }

  /**
   * Gets the {@link PopupManager} that is the source of this event.
   *
   * @return the source.
   */
  @Override
  public PopupManager getSource() {
    // The cast always succeeds because the only constructor accepts a PopupManager as the source.
    return (PopupManager) super.getSource();
  }
}
