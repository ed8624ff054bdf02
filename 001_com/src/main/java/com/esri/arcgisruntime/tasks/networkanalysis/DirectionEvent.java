/*
 * Wraps one core direction event and presents its arrival time, time shift, messages, text and
 * point location. The text and time shift are read from the core object on each call. The arrival
 * time, message list and point are converted on first request and cached in fields.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDirectionEvent;

import java.util.Calendar;
import java.util.List;

public final class DirectionEvent {

  private final CoreDirectionEvent mCoreDirectionEvent;

  private Point mGeometry;

  private List<DirectionMessage> mEventStrings;

  private Calendar mEstimatedArrivalTime;

  /**
   * Null in, null out, so an absent core event produces no wrapper.
   */
  public static DirectionEvent createFromInternal(CoreDirectionEvent coreDirectionEvent) {
    return coreDirectionEvent != null ? new DirectionEvent(coreDirectionEvent) : null;
  }

  private DirectionEvent(CoreDirectionEvent coreDirectionEvent) {
    mCoreDirectionEvent = coreDirectionEvent;
  }

  /**
   * The core date-time is closed in finally after conversion, so the handle is freed even if
   * toCalendar throws. When the core has no time, the field stays null and the next call asks
   * again.
   */
  public Calendar getEstimatedArrivalTime() {
    if (mEstimatedArrivalTime == null) {
      CoreDateTime coreDateTime = mCoreDirectionEvent.getEstimatedArrivalTime();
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
    return mCoreDirectionEvent.getEstimatedArrivalTimeShift();
  }

  public List<DirectionMessage> getEventMessages() {
    if (mEventStrings == null) {
      mEventStrings = CoreArrayList.wrap(mCoreDirectionEvent.getEventMessages());
    }
    return mEventStrings;
  }

  public String getEventText() {
    return mCoreDirectionEvent.getEventText();
  }

  public Point getGeometry() {
    if (mGeometry == null) {
      mGeometry = Point.createFromInternal(mCoreDirectionEvent.getGeometry());
    }
    return mGeometry;
  }

  public CoreDirectionEvent getInternal() {
    return mCoreDirectionEvent;
  }
}
