package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * Sent when the server of a network link sends a message; the dataset is the source.
 */
public final class KmlNetworkLinkMessageReceivedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final transient KmlNetworkLink mKmlNetworkLink;
  private final String mMessage;

  public KmlNetworkLinkMessageReceivedEvent(KmlDataset source, KmlNetworkLink kmlNetworkLink, String message) {
    super(source);
    mKmlNetworkLink = kmlNetworkLink;
    mMessage = message;
  }

  @Override
  public KmlDataset getSource() {
    return (KmlDataset) super.getSource();
  }

  public KmlNetworkLink getKmlNetworkLink() {
    return mKmlNetworkLink;
  }

  public String getMessage() {
    return mMessage;
  }
}
