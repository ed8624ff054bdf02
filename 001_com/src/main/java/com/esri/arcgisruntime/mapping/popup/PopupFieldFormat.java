package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupFieldFormat;

import java.text.SimpleDateFormat;

/**
 * A PopupFieldFormat defines the format in which field values should be displayed.
 */
public final class PopupFieldFormat {

  /**
   * The predefined representation of the date. These are format strings that define the layout in which a date value
   * should be displayed.
   */
  public enum DateFormat {

    /**
     * Display in the format "d MMM yyyy" in the default locale.
     */
    DAY_SHORT_MONTH_YEAR("d MMM yyyy"),

    /**
     * Display in the format "EEEE, MMMM d, yyyy" in the default locale.
     */
    LONG_DATE("EEEE, MMMM d, yyyy"),

    /**
     * Display in the format "MMMM d, yyyy" in the default locale.
     */
    LONG_MONTH_DAY_YEAR("MMMM d, yyyy"),

    /**
     * Display in the format "MMMM yyyy" in the default locale.
     */
    LONG_MONTH_YEAR("MMMM yyyy"),

    /**
     * Display in the format "MM/dd/yyyy" in the default locale.
     */
    SHORT_DATE("MM/dd/yyyy"),

    /**
     * Display in the format "dd/MM/yyyy" in the default locale.
     */
    SHORT_DATE_LE("dd/MM/yyyy"),

    /**
     * Display in the format "dd/MM/yyyy hh:mm:ss a" in the default locale.
     */
    SHORT_DATE_LE_LONG_TIME("dd/MM/yyyy hh:mm:ss a"),

    /**
     * Display in the format "dd/MM/yyyy HH:mm:ss" in the default locale.
     */
    SHORT_DATE_LE_LONG_TIME_24("dd/MM/yyyy HH:mm:ss"),

    /**
     * Display in the format "dd/MM/yyyy hh:mm a" in the default locale.
     */
    SHORT_DATE_LE_SHORT_TIME("dd/MM/yyyy hh:mm a"),

    /**
     * Display in the format "dd/MM/yyyy HH:mm" in the default locale.
     */
    SHORT_DATE_LE_SHORT_TIME_24("dd/MM/yyyy HH:mm"),

    /**
     * Display in the format "MM/dd/yyyy hh:mm:ss a" in the default locale.
     */
    SHORT_DATE_LONG_TIME("MM/dd/yyyy hh:mm:ss a"),

    /**
     * Display in the format "MM/dd/yyyy HH:mm:ss" in the default locale.
     */
    SHORT_DATE_LONG_TIME_24("MM/dd/yyyy HH:mm:ss"),

    /**
     * Display in the format "MM/dd/yyyy hh:mm a" in the default locale.
     */
    SHORT_DATE_SHORT_TIME("MM/dd/yyyy hh:mm a"),

    /**
     * Display in the format "MM/dd/yyyy HH:mm" in the default locale.
     */
    SHORT_DATE_SHORT_TIME_24("MM/dd/yyyy HH:mm"),

    /**
     * Display in the format "MMM yyyy" in the default locale.
     */
    SHORT_MONTH_YEAR("MMM yyyy"),

    /**
     * Display in the format "yyyy" in the default locale.
     */
    YEAR("yyyy"),

    /**
     * The value represents a date, but doesn't fit one of the available formats. The formatter uses the default
     * pattern of the default locale.
     */
    UNKNOWN(null);

    /**
     * These are SimpleDateFormat patterns. The value is null only for UNKNOWN. Lowercase hh with a
     * gives 12-hour time, and HH gives 24-hour time: 13:05 shows as 01:05 PM under the first and
     * 13:05 under the second.
     */
    private final String mPattern;

    /**
     * Constructs a DateFormat object with the given pattern
     *
     * @param pattern for DateFormat
     */
    DateFormat(String pattern) {
      mPattern = pattern;
    }

    /**
     * Returns a formatter for representing dates
     *
     * @return SimpleDateFormat for this DateFormat
     */
    public java.text.DateFormat getFormatter() {
      // A new formatter is created on every call because SimpleDateFormat is mutable and not meant
      // for shared concurrent use. Callers may change the returned instance freely. With no
      // pattern, the default pattern of the default locale is used.
      return mPattern != null ? new SimpleDateFormat(mPattern) : new SimpleDateFormat();
    }
  }

  private final CorePopupFieldFormat mCorePopupFieldFormat;

  /**
   * Returns a {@link PopupFieldFormat} given the internal core popup field format
   */
  public static PopupFieldFormat createFromInternal(CorePopupFieldFormat internal) {
    // Null in gives null out, so PopupField.getFormat can return null.
    return internal != null ? new PopupFieldFormat(internal) : null;
  }

  /**
   * Constructs a {@link PopupFieldFormat}
   */
  public PopupFieldFormat() {
    // Starts from an empty core format.
    this(new CorePopupFieldFormat());
  }

  /**
   * Constructs a {@link PopupFieldFormat}
   *
   * @see CorePopupFieldFormat
   */
  private PopupFieldFormat(CorePopupFieldFormat internal) {
    mCorePopupFieldFormat = internal;
  }

  /**
   * Returns the {@link DateFormat} used for formatting dates.
   */
  public DateFormat getDateFormat() {
    return EnumConverter.convert(mCorePopupFieldFormat.getDateFormat());
  }

  /**
   * Sets the {@link DateFormat} used for formatting dates.
   */
  public void setDateFormat(DateFormat dateFormat) {
    // Null is rejected because the value must be converted to its core enum first.
    Preconditions.checkNotNull((Object) dateFormat, "dateFormat");
    mCorePopupFieldFormat.setDateFormat(EnumConverter.convert(dateFormat));
  }

  /**
   * Gets whether thousands separators will be used when formatting numbers.
   */
  public boolean isUseThousandsSeparator() {
    return mCorePopupFieldFormat.getUseThousandsSeparator();
  }

  /**
   * Sets whether thousands separators will be used when formatting numbers.
   */
  public void setUseThousandsSeparator(boolean useThousandsSeparator) {
    mCorePopupFieldFormat.setUseThousandsSeparator(useThousandsSeparator);
  }

  /**
   * Gets how many decimal places should be displayed for a field value.
   */
  public long getDecimalPlaces() {
    // The value is passed through unchanged. No range check is made on either the getter or the
    // setter.
    return mCorePopupFieldFormat.getDecimalPlaces();
  }

  /**
   * Sets how many decimal places should be displayed for a field value.
   */
  public void setDecimalPlaces(long decimalPlaces) {
    mCorePopupFieldFormat.setDecimalPlaces(decimalPlaces);
  }

  /**
   * Returns the internal core popup field format
   */
  public CorePopupFieldFormat getInternal() {
    return mCorePopupFieldFormat;
  }
}
