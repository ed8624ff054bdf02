package com.esri.arcgisruntime.data;

/**
 * The statistic a statistic definition computes over a field.
 */
public enum StatisticType {
  AVERAGE,
  COUNT,
  MAXIMUM,
  MINIMUM,
  STANDARD_DEVIATION,
  SUM,
  VARIANCE
}
