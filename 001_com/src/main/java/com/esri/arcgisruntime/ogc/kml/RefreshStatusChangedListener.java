package com.esri.arcgisruntime.ogc.kml;

import java.util.EventListener;

/**
 * Listens for a KML node's refresh status changing.
 */
public interface RefreshStatusChangedListener extends EventListener {

  /**
   * Called when the event happens.
   *
   * @param event the event
   */
  void onRefreshStatusChanged(RefreshStatusChangedEvent event);
}
