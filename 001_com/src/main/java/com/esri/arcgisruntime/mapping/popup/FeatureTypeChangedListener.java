package com.esri.arcgisruntime.mapping.popup;

/**
 * Notified by a {@link PopupManager} when an edit changes the feature type of its popup's feature.
 */
public interface FeatureTypeChangedListener {

  /**
   * Called when the feature type changes.
   *
   * @param event the event, whose source is the PopupManager
   */
  void featureTypeChanged(FeatureTypeChangedEvent event);
}
