package com.esri.arcgisruntime.internal.bridge;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts points in time given as milliseconds since the Unix epoch to calendars.
 */
public final class DateConverter {

  private DateConverter() {
  }

  /**
   * Returns a calendar in UTC set to the given time.
   *
   * @param milliseconds milliseconds since 1970-01-01T00:00:00Z
   * @return the calendar
   */
  public static Calendar toCalendar(long milliseconds) {
    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(milliseconds);
    return calendar;
  }
}
