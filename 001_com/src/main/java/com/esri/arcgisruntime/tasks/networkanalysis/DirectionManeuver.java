/*
 * Wraps one core direction maneuver. Its text, type, floor levels, length, duration and time shift
 * come straight from the core object on every call. Its geometry, message list, event list and
 * arrival time are converted on first request and kept in fields, so repeated calls return the
 * same objects.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDirectionManeuver;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.Calendar;
import java.util.List;

public final class DirectionManeuver {

  private final CoreDirectionManeuver mCoreDirectionManeuver;

  private Geometry mGeometry;

  private List<DirectionMessage> mManeuverStrings;

  private List<DirectionEvent> mDirectionEvents;

  private Calendar mEstimatedArrivalTime;

  /**
   * Returns null for a null core maneuver instead of a wrapper.
   */
  public static DirectionManeuver createFromInternal(
    CoreDirectionManeuver coreDirectionManeuver) {
    return coreDirectionManeuver != null ? new DirectionManeuver(coreDirectionManeuver) : null;
  }

  private DirectionManeuver(CoreDirectionManeuver coreDirectionManeuver) {
    mCoreDirectionManeuver = coreDirectionManeuver;
  }

  public String getDirectionText() {
    return mCoreDirectionManeuver.getDirectionText();
  }

  /**
   * Cached after the first wrap, so every later call returns one list object.
   */
  public List<DirectionEvent> getDirectionEvents() {
    if (mDirectionEvents == null) {
      mDirectionEvents = CoreArrayList.wrap(mCoreDirectionManeuver.getDirectionEvents());
    }
    return mDirectionEvents;
  }

  /**
   * Converts once and closes the core date-time in finally, so the handle is released even when
   * toCalendar throws. A null core time keeps the cache empty and is re-queried on the next call.
   */
  public Calendar getEstimatedArrivalTime() {
    if (mEstimatedArrivalTime == null) {
      CoreDateTime coreDateTime = mCoreDirectionManeuver.getEstimatedArrivalTime();
      if (coreDateTime != null) {
        try {
          mEstimatedArrivalTime = EnumConverter.toCalendar(coreDateTime);
        }
        finally {
          coreDateTime.close();
        }
      }
    }
    return mEstimatedArrivalTime;
  }

  public double getEstimatedArrivalTimeShift() {
    return mCoreDirectionManeuver.getEstimatedArrivalTimeShift();
  }

  /**
   * The geometry is converted with EnumConverter.fromInternal and held as the general Geometry
   * type, with no cast to a specific shape, unlike the point and polygon wrappers in this package.
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreDirectionManeuver.getGeometry());
    }
    return mGeometry;
  }

  public List<DirectionMessage> getManeuverMessages() {
    if (mManeuverStrings == null) {
      mManeuverStrings = CoreArrayList.wrap(mCoreDirectionManeuver.getManeuverMessages());
    }
    return mManeuverStrings;
  }

  public DirectionManeuverType getManeuverType() {
    return NetworkEnumConverter.toDirectionManeuverType(mCoreDirectionManeuver.getManeuverType());
  }

  public int getFromLevel() {
    return mCoreDirectionManeuver.getFromLevel();
  }

  public int getToLevel() {
    return mCoreDirectionManeuver.getToLevel();
  }

  public double getLength() {
    return mCoreDirectionManeuver.getLength();
  }

  public double getDuration() {
    return mCoreDirectionManeuver.getDuration();
  }

  public CoreDirectionManeuver getInternal() {
    return mCoreDirectionManeuver;
  }
}
