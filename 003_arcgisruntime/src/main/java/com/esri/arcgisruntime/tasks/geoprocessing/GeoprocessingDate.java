package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.i.e;
import com.esri.arcgisruntime.internal.i.i;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;

import java.util.Calendar;

/**
 * A Date Geoprocessing parameter.
 */
public final class GeoprocessingDate extends GeoprocessingParameter {

  private final CoreGeoprocessingDate mCoreGeoprocessingDate;
  /**
   * This caches the Calendar form of the value. The Calendar constructor and setValue fill it;
   * otherwise the first getValue builds it from the core object.
   */
  private Calendar mCalendar;

  /**
   * Constructs a default GeoprocessingDate.
   */
  public GeoprocessingDate() {
    this(new CoreGeoprocessingDate());
  }

  /**
   * Constructs a GeoprocessingDate.
   *
   * @param value calendar value to initialize the GeoprocessingDate
   */
  public GeoprocessingDate(Calendar value) {
    this(toCoreDate(value));
    // getValue returns this same instance. Later edits to it are not sent to the core object.
    mCalendar = value;
  }

  /**
   * Constructs a GeoprocessingDate.
   *
   * @param coreGeoprocessingDate to initialize the GeoprocessingDate
   */
  private GeoprocessingDate(CoreGeoprocessingDate coreGeoprocessingDate) {
    super(coreGeoprocessingDate);
    mCoreGeoprocessingDate = coreGeoprocessingDate;
  }

  private static CoreGeoprocessingDate toCoreDate(Calendar calendar) {
    e.a(calendar, "value");
    return new CoreGeoprocessingDate(i.a(calendar));
  }

  /**
   * Returns the calendar value of GeoprocessingDate.
   *
   * @return Calendar value of GeoprocessingDate
   */
  public Calendar getValue() {

    if (mCalendar == null) {
      mCalendar = i.a(mCoreGeoprocessingDate.a());
    }
    return mCalendar;
  }

  /**
   * Set the calendar value of GeoprocessingDate.
   *
   * @param value calendar value to set on GeoprocessingDate
   */
  public void setValue(Calendar value) {

    e.a(value, "value");
    // The core object is updated before the cache, so a failing conversion leaves the old cached
    // value in place.
    mCoreGeoprocessingDate.a(i.a(value));
    mCalendar = value;
  }

  public static GeoprocessingDate createFromInternal(CoreGeoprocessingDate coreGeoprocessingDate) {
    // A null core object gives null. The wrapper starts with no cached Calendar.
    return coreGeoprocessingDate != null ? new GeoprocessingDate(coreGeoprocessingDate) : null;
  }
}
