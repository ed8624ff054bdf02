package com.esri.arcgisruntime.mapping.popup;

/**
 * Notified by a {@link PopupManager} when the validity of its popup's GeoElement changes.
 */
public interface GeoElementValidityChangedListener {

  /**
   * Called when the validity of the GeoElement changes.
   *
   * @param event the event, whose source is the PopupManager
   */
  void geoElementValidityChanged(GeoElementValidityChangedEvent event);
}
