package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * An object whose content varies over time and can be filtered by a time extent.
 */
public interface TimeAware {

  TimeExtent getFullTimeExtent();

  TimeValue getTimeInterval();

  TimeValue getTimeOffset();

  void setTimeOffset(TimeValue timeOffset);

  boolean isTimeFilteringEnabled();

  void setIsTimeFilteringEnabled(boolean timeFilteringEnabled);

  boolean isTimeFilteringSupported();

  /**
   * Adds a listener told when the full time extent changes.
   *
   * @param listener the listener
   */
  void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener);

  /**
   * Removes a full time extent changed listener.
   *
   * @param listener the listener
   * @return true if the listener was removed
   */
  boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener);
}
