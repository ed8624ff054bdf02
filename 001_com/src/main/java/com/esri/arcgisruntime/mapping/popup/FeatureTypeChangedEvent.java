package com.esri.arcgisruntime.mapping.popup;

import java.util.EventObject;

/**
 * An event raised by a {@link PopupManager} when the feature type changes.
 */
public final class FeatureTypeChangedEvent extends EventObject {

  /**
   * Constructs a new event with the given source.
   *
   * @param eventSource the PopupManager that raised the event
   */
  public FeatureTypeChangedEvent(PopupManager eventSource) {
    // EventObject throws IllegalArgumentException for a null source, so a PopupManager must be
    // given.
    super(eventSource);
  }

  /**
   * Gets the PopupManager that is the source of this event.
   *
   * @return the source.
   */
  @Override
  public PopupManager getSource() {
    // The cast always succeeds because the only constructor accepts a PopupManager as the source.
    return (PopupManager) super.getSource();
  }
}
