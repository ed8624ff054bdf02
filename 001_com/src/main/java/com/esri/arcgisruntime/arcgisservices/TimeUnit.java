package com.esri.arcgisruntime.arcgisservices;

/**
 * A unit of time used by time-aware services.
 */
public enum TimeUnit {
  UNKNOWN,
  CENTURIES,
  DAYS,
  DECADES,
  HOURS,
  MILLISECONDS,
  MINUTES,
  MONTHS,
  SECONDS,
  WEEKS,
  YEARS
}
