package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * Sent when a KML node's icon changes; the node is the source.
 */
public final class IconUpdatedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  public IconUpdatedEvent(KmlNode source) {
    super(source);
  }

  @Override
  public KmlNode getSource() {
    return (KmlNode) super.getSource();
  }
}
