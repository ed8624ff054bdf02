package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.DateConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTimeExtent;

import java.util.Calendar;

/**
 * Time extent represents a time interval, or a single time instant.
 */
public final class TimeExtent {

  /**
   * The minimum date that can be represented by this class
   */
  public static final Calendar MIN_CALENDAR = DateConverter.toCalendar(Long.MIN_VALUE);
  /**
   * The maximum date that can be represented by this class
   */
  public static final Calendar MAX_CALENDAR = DateConverter.toCalendar(Long.MAX_VALUE);

  /**
   * Start and end are caches. The Calendar constructors fill them with the caller's own instances,
   * so the getters return those same objects.
   */
  private final CoreTimeExtent mCoreTimeExtent;
  private Calendar mStart;
  private Calendar mEnd;

  /**
   * Constructor to initialize the time extent with just a single timestamp. The same value is
   * returned by <code>getStartTime()</code> and <code>getEndTime()</code>.
   *
   * @param timeInstant	the value representing time
   */
  public TimeExtent(Calendar timeInstant) {
    Preconditions.checkNotNull(timeInstant, "timeInstant");

    // A single instant uses the same Calendar for both start and end.
    mCoreTimeExtent = new CoreTimeExtent(EnumConverter.convert(timeInstant));
    mStart = timeInstant;
    mEnd = timeInstant;
  }

  /**
   * Construct a time extent specified with two dates.
   *
   * @param start	the beginning time for the extent
   * @param end the ending time for the extent
   */
  public TimeExtent(Calendar start, Calendar end) {
    Preconditions.checkNotNull(start, "start");
    Preconditions.checkNotNull(end, "end");

    // Both arguments are null-checked before either is converted for the core extent.
    mCoreTimeExtent = new CoreTimeExtent(EnumConverter.convert(start), EnumConverter.convert(end));
    mStart = start;
    mEnd = end;
  }

  /**
   * Gets date value representing the end point for the extent.
   *
   * @return the date value representing the end point
   *
   * @see #getStartTime
   */
  public Calendar getEndTime() {
    // Null only for extents made by createFromInternal. The value is converted from the core
    // extent on first call, then cached.
    if (mEnd == null) {
      mEnd = EnumConverter.toCalendar(mCoreTimeExtent.getEndTime());
    }
    return mEnd;
  }

  /**
   * Gets date value representing the beginning point for the extent.
   *
   * @return the date value representing the beginning point
   *
   * @see #getEndTime
   */
  public Calendar getStartTime() {
    if (mStart == null) {
      mStart = EnumConverter.toCalendar(mCoreTimeExtent.getStartTime());
    }
    return mStart;
  }

  /**
   * Returns null for a null core extent. Otherwise a wrapper with empty start and end caches.
   */
  public static TimeExtent createFromInternal(CoreTimeExtent coreTimeExtent) {
    return (coreTimeExtent != null) ? new TimeExtent(coreTimeExtent) : null;
  }  

  private TimeExtent(CoreTimeExtent coreTimeExtent) {
    mCoreTimeExtent = coreTimeExtent;    
  }
  
  public CoreTimeExtent getInternal() {
    return mCoreTimeExtent;
  }
}
