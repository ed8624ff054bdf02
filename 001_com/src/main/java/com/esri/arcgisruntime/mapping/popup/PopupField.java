package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupField;

/**
 * A PopupField defines how a field is displayed on a Popup.
 */
public final class PopupField {

  /**
   * Options on Fields where a string is the base type.
   */
  public enum StringFieldOption {
    /**
     * The string is to be displayed in a single line.
     */
    SINGLE_LINE,

    /**
     * The string is to be displayed with multiple lines.
     */
    MULTI_LINE,

    /**
     * The field will be prepared to display non-plain text.
     */
    RICH_TEXT,

    /**
     * Unknown value.
     */
    UNKNOWN
  }

  /**
   * Every property except the format is read from and written to the core field directly.
   */
  private final CorePopupField mCorePopupField;
  /**
   * Cached wrapper for the format. It is null until getFormat or setPopupFieldFormat runs.
   */
  private PopupFieldFormat mPopupFieldFormat;

  /**
   * Creates a PopupField.
   */
  public PopupField() {
    // Starts from an empty core field.
    this(new CorePopupField());
  }

  /**
   * Creates a PopupField from an internal core popup field
   *
   * @see CorePopupField
   */
  private PopupField(CorePopupField internal) {
    mCorePopupField = internal;
  }

  /**
   * Returns the name of the field on the GeoElement.
   */
  public String getFieldName() {
    return mCorePopupField.getFieldName();
  }

  /**
   * Sets the name of the field on the GeoElement.
   */
  public void setFieldName(String fieldName) {
    mCorePopupField.setFieldName(fieldName);
  }

  /**
   * Returns the name that will be used to identify a field on a popup.
   */
  public String getLabel() {
    return mCorePopupField.getLabel();
  }

  /**
   * Sets the name that will be used to identify a field on a popup.
   */
  public void setLabel(String label) {
    mCorePopupField.setLabel(label);
  }

  /**
   * Returns whether a user is allowed to edit the value of the field.
   */
  public boolean isEditable() {
    return mCorePopupField.getIsEditable();
  }

  /**
   * Sets whether a user is allowed to edit the value of the field.
   */
  public void setEditable(boolean editable) {
    mCorePopupField.setIsEditable(editable);
  }

  /**
   * Returns whether the field should be included in the list of fields displayed in a given Popup.
   */
  public boolean isVisible() {
    return mCorePopupField.getIsVisible();
  }

  /**
   * Sets whether the field should be included in the list of fields displayed in a given Popup.
   */
  public void setVisible(boolean visible) {
    mCorePopupField.setIsVisible(visible);
  }

  /**
   * Returns the help information to be displayed to the user for the field.
   */
  public String getTooltip() {
    return mCorePopupField.getTooltip();
  }

  /**
   * Sets the help information to be displayed to the user for the field.
   */
  public void setTooltip(String tooltip) {
    mCorePopupField.setTooltip(tooltip);
  }

  /**
   * Returns how PopupFields of string field types should be treated when being displayed.
   */
  public StringFieldOption getStringFieldOption() {
    return EnumConverter.convert(mCorePopupField.getStringFieldOption());
  }

  /**
   * Sets how PopupFields of string field types should be treated when being displayed.
   */
  public void setStringFieldOption(StringFieldOption stringFieldOption) {
    // Null is rejected because the option must be converted to its core enum first.
    Preconditions.checkNotNull((Object) stringFieldOption, "stringFieldOption");
    mCorePopupField.setStringFieldOption(EnumConverter.convert(stringFieldOption));
  }

  /**
   * Returns the format in which field values should be displayed.
   */
  public PopupFieldFormat getFormat() {
    // Cached after the first non-null result. If the core has no format, nothing is cached and the
    // core is asked again.
    if (mPopupFieldFormat == null) {
      mPopupFieldFormat = PopupFieldFormat.createFromInternal(mCorePopupField.getFormat());
    }
    return mPopupFieldFormat;
  }

  /**
   * Sets the format in which field values should be displayed.
   */
  public void setPopupFieldFormat(PopupFieldFormat popupFieldFormat) {
    // A format cannot be cleared through this setter: null is rejected.
    Preconditions.checkNotNull((Object) popupFieldFormat, "popupFieldFormat");
    // The core is updated before the cache. If the core call throws, the previously cached format
    // stays in place.
    mCorePopupField.setFormat(popupFieldFormat.getInternal());
    mPopupFieldFormat = popupFieldFormat;
  }

  /**
   * returns an internal CorePopupField object
   */
  public CorePopupField getInternal() {
    return mCorePopupField;
  }

  /**
   * Creates a PopupField from an internal CorePopupField object
   */
  public static PopupField createFromInternal(CorePopupField internal) {
    // Always wraps without a null check. Wrappers from separate calls do not share a cached
    // format.
    return new PopupField(internal);
  }
}
