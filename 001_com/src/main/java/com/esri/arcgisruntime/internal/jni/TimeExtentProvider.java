/*
 * Interface for reading a time extent, its start and end values and its open-end flags, plus three
 * setters.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TimeExtentProvider {
  CoreTimeExtent getTimeExtent();
  CoreTimeValue getStartTime();
  CoreTimeValue getEndTime();
  boolean isStartOpen();
  boolean isEndOpen();
  void setStartOpen(boolean value);
  void setEndTime(CoreTimeValue value);
  void setTimeExtent(FullTimeExtentChangedListener2 value);
 }
