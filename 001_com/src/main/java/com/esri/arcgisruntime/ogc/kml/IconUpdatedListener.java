package com.esri.arcgisruntime.ogc.kml;

import java.util.EventListener;

/**
 * Listens for a KML node's icon changing.
 */
public interface IconUpdatedListener extends EventListener {

  /**
   * Called when the event happens.
   *
   * @param event the event
   */
  void onIconUpdated(IconUpdatedEvent event);
}
