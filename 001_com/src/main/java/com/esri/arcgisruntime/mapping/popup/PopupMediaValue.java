package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CorePopupMediaValue;

import java.util.List;

/**
 * A PopupMediaValue defines the contents of a Popup Media: a source URL, a link URL and the fields that supply
 * the values of a chart.
 */
public final class PopupMediaValue {

  private final CorePopupMediaValue mCorePopupMediaValue;
  /**
   * Cached list wrapper. It is null until getFieldNames is first called.
   */
  private List<String> mFields;

  /**
   * Returns a PopupMediaValue for the provided internal core popup media value, or null if it is null
   */
  public static PopupMediaValue createFromInternal(CorePopupMediaValue internal) {
    // Null in gives null out, so PopupMedia.getValue can return null.
    return internal != null ? new PopupMediaValue(internal) : null;
  }

  /**
   * Creates a PopupMediaValue.
   */
  public PopupMediaValue() {
    // Starts from an empty core value.
    this(new CorePopupMediaValue());
  }

  /**
   * Creates a PopupMediaValue from a core popup media value
   *
   * @see CorePopupMediaValue
   */
  private PopupMediaValue(CorePopupMediaValue internal) {
    mCorePopupMediaValue = internal;
  }

  /**
   * Returns a URL for the image or the chart to be displayed.
   */
  public String getSourceUrl() {
    return mCorePopupMediaValue.getSourceURL();
  }

  /**
   * Sets URL for the image or the chart to be displayed.
   */
  public void setSourceUrl(String sourceUrl) {
    mCorePopupMediaValue.setSourceURL(sourceUrl);
  }

  /**
   * Returns a link URL for hyperlinks associated with the Media.
   */
  public String getLinkUrl() {
    return mCorePopupMediaValue.getLinkURL();
  }

  /**
   * Sets a link URL for hyperlinks associated with the Media.
   */
  public void setLinkUrl(String linkUrl) {
    mCorePopupMediaValue.setLinkURL(linkUrl);
  }

  /**
   * Returns a name of the field that should be used to normalize the chart data.
   */
  public String getNormalizeFieldName() {
    return mCorePopupMediaValue.getNormalizeFieldName();
  }

  /**
   * Sets a name of the field that should be used to normalize the chart data.
   */
  public void setNormalizeFieldName(String normalizeFieldName) {
    mCorePopupMediaValue.setNormalizeFieldName(normalizeFieldName);
  }

  /**
   * Returns a name of the field whose content should be displayed in the chart tooltip.
   */
  public String getTooltipFieldName() {
    return mCorePopupMediaValue.getTooltipFieldName();
  }

  /**
   * Sets a name of the field whose content should be displayed in the chart tooltip.
   */
  public void setTooltipFieldName(String tooltipFieldName) {
    mCorePopupMediaValue.setTooltipFieldName(tooltipFieldName);
  }

  /**
   * returns a list of a fields for chart media
   */
  public List<String> getFieldNames() {
    if (mFields == null) {
      // Built once and reused, so every caller receives the same list instance.
      mFields = new NativeVectorList<>(mCorePopupMediaValue.getFieldNames());
    }
    return mFields;
  }

  /**
   * Returns an internal core popup media value object
   */
  public CorePopupMediaValue getInternal() {
    return mCorePopupMediaValue;
  }
}
