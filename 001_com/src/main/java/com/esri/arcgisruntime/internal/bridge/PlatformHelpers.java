package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.ConvertDateListener;
import com.esri.arcgisruntime.internal.jni.ConvertNumberListener;
import com.esri.arcgisruntime.internal.jni.ConvertTimeListener;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementReference;
import com.esri.arcgisruntime.internal.jni.CorePlatformHelpersProvider;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * The PlatformHelper class creates a CorePlatformHelpersProvider object and registers callbacks on it so that native
 * code can use the Java platform to format items like numbers and dates that it can't do on its own.
 */

public final class PlatformHelpers {

  /**
   * Field initializers, including the listener fields declared below, run before the constructor
   * body, so every listener is already set when the constructor registers it.
   */
  private final CorePlatformHelpersProvider mCorePlatformHelpersProvider;

  /**
   * Creates a CorePlatformHelpersProvider and registers the conversion callbacks on it.
   */
  public PlatformHelpers() {
    // get an java wrapper for native PlatformHelperProvider
    mCorePlatformHelpersProvider = new CorePlatformHelpersProvider();
    // register a call back to native so that our convertNumber function is called when native needs to convert a number
    mCorePlatformHelpersProvider.setConvertNumberListener(
        mConvertNumberListener);
    // register a call back to native so that our convertDate function is called when native needs to convert a date
    mCorePlatformHelpersProvider.setConvertDateListener(
        mConvertDateListener);
    // register a call back to native so that our convertTime function is called when native needs to convert a time
    mCorePlatformHelpersProvider.setConvertTimeListener(
        mConvertTimeListener);
  }

  // Getters *****************************************************************

  /**
   * Returns a handler object that native can call in order to send this object a request to format numbers.
   *
   * @return the wrapper for native PlatformHelperProvider
   */
  public CorePlatformHelpersProvider getPlatformHelpersProvider() {
    // The callbacks registered on this provider stay bound to this PlatformHelpers instance.
    return mCorePlatformHelpersProvider;
  }

  // Private Implementation **************************************************

  /**
   * Handles the callback from native threa to convert a number with the specified precision.
   */
  private final ConvertNumberListener mConvertNumberListener =
      new ConvertNumberListener() {
    @Override
    public void onConvertNumber(double value, short precision, CoreElementReference callback) {
      CoreElement element = null;
      try {
        // A new format is created on each call, in the default locale, because DecimalFormat
        // instances are not thread-safe and these callbacks come from native threads.
        NumberFormat numberFormat = DecimalFormat.getInstance();
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Minimum and maximum are equal, so exactly precision digits are printed. For example, 3
        // with precision 2 gives "3.00" in an English locale, and 2.5 with precision 0 gives "3".
        numberFormat.setMaximumFractionDigits(precision);
        numberFormat.setMinimumFractionDigits(precision);
        element = CoreElement.fromString(numberFormat.format(value));
        callback.setValue(element);
      } finally {
        // Both cleanups run even when formatting throws. The element is disposed after the
        // callback has taken its value.
        if (null != element) {
          element.dispose();
        }
        if (null != callback) {
          callback.dispose();
        }
      }
    }
  };

  /**
   * Handles the callback from native threa to format a DateTime as a date in short or long format.
   */
  private final ConvertDateListener mConvertDateListener =
      new ConvertDateListener() {
    @Override
    public void onConvertDate(CoreDateTime value, boolean shortFormat, CoreElementReference
        callback) {
      // Dates and times are formatted with the default locale and time zone.
      DateFormat dateInstance = shortFormat ? DateFormat.getDateInstance(DateFormat.SHORT) :
          DateFormat.getDateInstance(DateFormat.LONG);
      formatDateTime(dateInstance, value, callback);
    }
  };

  /**
   * Handles the callback from native threa to format a DateTime as a time in short or long format.
   */
  private final ConvertTimeListener mConvertTimeListener =
      new ConvertTimeListener() {
    @Override
    public void onConvertTime(CoreDateTime value, boolean shortFormat, CoreElementReference
        callback) {
      DateFormat dateInstance = shortFormat ? DateFormat.getTimeInstance(DateFormat.SHORT) :
          DateFormat.getTimeInstance(DateFormat.LONG);
      formatDateTime(dateInstance, value, callback);
    }
  };

  /** 
   * Formats the number of milliseconds specified by CoreDatetime as a date or time depending on the DateFormat.
   * 
   * @param dateFormat defines the type of formating
   * @param coreDateTime contains the number of milliseconds to format
   * @param callback is used to return the converted date string
   */
  private static void formatDateTime(
      DateFormat dateFormat,
      CoreDateTime coreDateTime,
      CoreElementReference callback) {

    CoreElement element = null;
    try {
      // Null inputs return without setting a value, but the finally block still closes and
      // releases whichever inputs are non-null.
      if (null == dateFormat || null == coreDateTime || null == callback) {
        return;
      }
      // Date takes milliseconds since the Unix epoch, the same unit that getUnixMilliseconds
      // returns.
      Date date = new Date(coreDateTime.getUnixMilliseconds());
      String formattedDate = dateFormat.format(date);
      element = CoreElement.fromString(formattedDate);
      callback.setValue(element);
    } finally {
      // On every path, the native date is closed and the callback released before the element is
      // disposed.
      if (null != coreDateTime) {
        coreDateTime.close();
      }
      if (null != callback) {
        callback.dispose();
      }
      if (null != element) {
        element.dispose();
      }
    }
  }
}
