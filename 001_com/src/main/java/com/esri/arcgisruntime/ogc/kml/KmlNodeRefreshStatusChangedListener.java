package com.esri.arcgisruntime.ogc.kml;

import java.util.EventListener;

/**
 * Listens for the refresh status of any node of a KML dataset changing.
 */
public interface KmlNodeRefreshStatusChangedListener extends EventListener {

  /**
   * Called when the event happens.
   *
   * @param event the event
   */
  void onKmlNodeRefreshStatusChanged(KmlNodeRefreshStatusChangedEvent event);
}
