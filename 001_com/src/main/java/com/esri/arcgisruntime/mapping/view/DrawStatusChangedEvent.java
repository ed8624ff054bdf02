package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when the draw status of a geo view changes.
 */
public final class DrawStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  private final DrawStatus mDrawStatus;

  /**
   * Creates the event.
   *
   * @param source the GeoView that raised the event
   * @param drawStatus the new draw status
   */
  public DrawStatusChangedEvent(GeoView source, DrawStatus drawStatus) {
    super(source);
    mDrawStatus = drawStatus;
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

  /**
   * Gets the new draw status.
   *
   * @return the new draw status
   */
  public DrawStatus getDrawStatus() {
    return mDrawStatus;
  }
}
