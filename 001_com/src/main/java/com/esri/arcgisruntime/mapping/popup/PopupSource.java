package com.esri.arcgisruntime.mapping.popup;

/**
 * Something that can define popups for its elements, such as a layer, a table or a graphics overlay.
 */
public interface PopupSource {

  /**
   * Gets the popup definition of this source.
   *
   * @return the popup definition, or null if there is none
   */
  PopupDefinition getPopupDefinition();

  /**
   * Sets the popup definition of this source.
   *
   * @param popupDefinition the popup definition
   */
  void setPopupDefinition(PopupDefinition popupDefinition);

  /**
   * Indicates whether popups are enabled for this source.
   *
   * @return true if popups are enabled
   */
  boolean isPopupEnabled();

  /**
   * Sets whether popups are enabled for this source.
   *
   * @param enabled true to enable popups
   */
  void setPopupEnabled(boolean enabled);
}
