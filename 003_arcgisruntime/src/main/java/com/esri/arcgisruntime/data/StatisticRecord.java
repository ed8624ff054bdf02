package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticRecord;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;

import java.util.Map;

/**
 * Represents an individual record that has been returned by a statistic query
 * against a feature table.
 */
@SuppressWarnings("WeakerAccess")
public final class StatisticRecord {

  /**
   * Never null in practice, because createFromInternal returns null instead of building a record
   * around a null core object.
   */
  private CoreStatisticRecord mCoreStatisticRecord;
  private Map<String, Object> mStatistic;
  private Map<String, Object> mGroupBy;

  /**
   * Creates a StatisticRecord instance based on the native
   * CoreStatisticRecord class.
   *
   * @param coreStatisticRecord the CoreStatisticRecord instance received.
   * @return an instance of a StatisticRecord.
   */
  public static StatisticRecord createFromInternal(CoreStatisticRecord coreStatisticRecord) {
    // A null core record gives null instead of a wrapper.
    return coreStatisticRecord != null ? new StatisticRecord(coreStatisticRecord) : null;
  }

  /**
   * Creates a StatisticRecord instance based on the native
   * CoreStatisticRecord class.
   *
   * @param coreStatisticRecord the CoreStatisticRecord instance received.
   */
  private StatisticRecord(CoreStatisticRecord coreStatisticRecord) {
    mCoreStatisticRecord = coreStatisticRecord;
  }

  /**
   * Returns the map of values returned for the statistics.
   *
   * @return Map of values for the calculated statistics.
   */
  public Map<String, Object> getStatistics() {
    // The statistics map is wrapped once and the same map is returned on every later call.
    if (mStatistic == null) {
      mStatistic = new MapAdapter<>(mCoreStatisticRecord.getStatistics());
    }

    return mStatistic;
  }

  /**
   * Returns the map of values of the fields that are used for the grouped statistic.
   *
   * @return The map of values of the fields that are used for the grouped statistic.
   */
  public Map<String, Object> getGroup() {
    // The group map is wrapped once and the same map is returned on every later call.
    if (mGroupBy == null) {
      mGroupBy = new MapAdapter<>(mCoreStatisticRecord.getGroup());
    }

    return mGroupBy;
  }

  /**
   * Gets the Core Statistic Record instance that's being wrapped by this
   * class. The object returned by this method is guaranteed to be non-null.
   *
   * @return The Core Statistic Record instance.
   */
  public CoreStatisticRecord getInternal() {
    return mCoreStatisticRecord;
  }

}
