package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

/**
 * Sent when the refresh status of a node of a KML dataset changes; the dataset is the source.
 */
public final class KmlNodeRefreshStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final transient KmlNode mKmlNode;
  private final KmlNode.RefreshStatus mRefreshStatus;

  public KmlNodeRefreshStatusChangedEvent(KmlDataset source, KmlNode kmlNode, KmlNode.RefreshStatus refreshStatus) {
    super(source);
    mKmlNode = kmlNode;
    mRefreshStatus = refreshStatus;
  }

  @Override
  public KmlDataset getSource() {
    return (KmlDataset) super.getSource();
  }

  public KmlNode getKmlNode() {
    return mKmlNode;
  }

  public KmlNode.RefreshStatus getRefreshStatus() {
    return mRefreshStatus;
  }
}
