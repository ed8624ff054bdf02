package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * Sent when a KML node's refresh status changes; the node is the source.
 */
public final class RefreshStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  public RefreshStatusChangedEvent(KmlNode source) {
    super(source);
  }

  @Override
  public KmlNode getSource() {
    return (KmlNode) super.getSource();
  }

  /**
   * Gets the node's refresh status.
   *
   * @return the refresh status
   */
  public KmlNode.RefreshStatus getRefreshStatus() {
    return getSource().getRefreshStatus();
  }
}
