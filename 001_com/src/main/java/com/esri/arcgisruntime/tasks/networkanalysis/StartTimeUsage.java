package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * Whether the start time is a departure or an arrival time.
 */
public enum StartTimeUsage {
  DEPARTURE_TIME,
  ARRIVAL_TIME
}
