package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when the attribution text of a geo view changes.
 */
public final class AttributionTextChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the event.
   *
   * @param source the GeoView that raised the event
   */
  public AttributionTextChangedEvent(GeoView source) {
    super(source);
  }

  /**
   * Gets the GeoView that raised the event.
   *
   * @return the source GeoView
   */
  @Override
  public GeoView getSource() {
    return (GeoView) super.getSource();
  }
}
