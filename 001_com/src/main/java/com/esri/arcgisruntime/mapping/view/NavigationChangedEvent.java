package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when a geo view starts or stops navigating.
 */
public final class NavigationChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  private final boolean mNavigating;

  /**
   * Creates the event.
   *
   * @param source the GeoView that raised the event
   * @param navigating true if the view is navigating
   */
  public NavigationChangedEvent(GeoView source, boolean navigating) {
    super(source);
    mNavigating = navigating;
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
   * Gets true if the view is navigating.
   *
   * @return true if the view is navigating
   */
  public boolean isNavigating() {
    return mNavigating;
  }
}
