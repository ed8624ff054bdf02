package com.esri.arcgisruntime.ogc.kml;

import java.util.EventListener;

/**
 * Listens for messages sent by the servers of a KML dataset's network links.
 */
public interface KmlNetworkLinkMessageReceivedListener extends EventListener {

  /**
   * Called when the event happens.
   *
   * @param event the event
   */
  void onKmlNetworkLinkMessageReceived(KmlNetworkLinkMessageReceivedEvent event);
}
