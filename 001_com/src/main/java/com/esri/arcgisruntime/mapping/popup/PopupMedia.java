package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupMedia;

/**
 * A PopupMedia defines how charts or images should be displayed in a Popup.
 */
public final class PopupMedia {

  /**
   * Identifies the type of Popup Media that can be displayed.
   */
  public enum Type {

    /**
     * An image.
     */
    IMAGE,

    /**
     * A bar chart.
     */
    BAR_CHART,

    /**
     * A column chart.
     */
    COLUMN_CHART,

    /**
     * A line chart.
     */
    LINE_CHART,

    /**
     * A pie chart.
     */
    PIE_CHART,

    /**
     * The value represents a type of media, but doesn't fit one of the available types.
     */
    UNKNOWN
  }

  /**
   * Title, type and caption are not cached: they always go to the core media.
   */
  private final CorePopupMedia mCorePopupMedia;
  /**
   * Cached wrapper for the value. It is null until getValue or setValue runs.
   */
  private PopupMediaValue mPopupMediaValue;

  /**
   * Constructs a {@link PopupMedia}
   */
  public PopupMedia() {
    // Starts from an empty core media object.
    this(new CorePopupMedia());
  }

  /**
   * Constructs a {@link PopupMedia} given the internal core popup media
   *
   * @see CorePopupMedia
   */
  private PopupMedia(CorePopupMedia internal) {
    mCorePopupMedia = internal;
  }

  /**
   * Returns the text to show as the title of the Popup Media.
   */
  public String getTitle() {
    return mCorePopupMedia.getTitle();
  }

  /**
   * Sets the text to show as the title of the Popup Media.
   */
  public void setTitle(String title) {
    mCorePopupMedia.setTitle(title);
  }

  /**
   * Returns the type of media that is to be displayed for the PopupMedia.
   */
  public Type getType() {
    return EnumConverter.convert(mCorePopupMedia.getType());
  }

  /**
   * Sets the type of media that is to be displayed for the PopupMedia.
   */
  public void setType(Type type) {
    // Null is rejected because the type must be converted to its core enum first.
    Preconditions.checkNotNull((Object) type, "type");
    mCorePopupMedia.setType(EnumConverter.convert(type));
  }

  /**
   * Returns the text to be displayed as a caption for the Popup Media.
   */
  public String getCaption() {
    return mCorePopupMedia.getCaption();
  }

  /**
   * Sets the text to be displayed as a caption for the Popup Media.
   */
  public void setCaption(String caption) {
    mCorePopupMedia.setCaption(caption);
  }

  /**
   * Returns the PopupMediaValue that defines the contents of the Popup Media.
   */
  public PopupMediaValue getValue() {
    // Cached after the first non-null result. A null core value is queried again on the next call.
    if (mPopupMediaValue == null) {
      mPopupMediaValue = PopupMediaValue.createFromInternal(mCorePopupMedia.getValue());
    }
    return mPopupMediaValue;
  }

  /**
   * Sets the PopupMediaValue that defines the contents of the Popup Media.
   */
  public void setValue(PopupMediaValue popupMediaValue) {
    // A value cannot be cleared through this setter. The core is updated before the cache, so a
    // failing core call leaves the old cached value.
    Preconditions.checkNotNull((Object) popupMediaValue, "popupMediaValue");
    mCorePopupMedia.setValue(popupMediaValue.getInternal());
    mPopupMediaValue = popupMediaValue;
  }

  /**
   * Returns the internal core media for a popup
   */
  public CorePopupMedia getInternal() {
    return mCorePopupMedia;
  }

  /**
   * Creates a PopupMedia from an internal CorePopupMedia object
   */
  public static PopupMedia createFromInternal(CorePopupMedia internal) {
    // Always wraps without a null check. Each call yields a separate wrapper with its own cache.
    return new PopupMedia(internal);
  }
}
