package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when the rotation of a map view changes.
 */
public final class MapRotationChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the event.
   *
   * @param source the MapView that raised the event
   */
  public MapRotationChangedEvent(MapView source) {
    super(source);
  }

  /**
   * Gets the MapView that raised the event.
   *
   * @return the source MapView
   */
  @Override
  public MapView getSource() {
    return (MapView) super.getSource();
  }
}
