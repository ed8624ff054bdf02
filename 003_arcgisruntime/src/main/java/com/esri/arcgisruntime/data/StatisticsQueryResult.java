package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticsQueryResult;
import com.esri.arcgisruntime.internal.bridge.NativeIterator;

import java.util.Iterator;

/**
 * A set of grouped statistics run against a feature table.
 * <p>
 * Holds all of the statistics found on the feature table, organized by its
 * unique groups.
 *
 */
public final class StatisticsQueryResult {

  private final CoreStatisticsQueryResult mCoreStatisticsQueryResult;
  /**
   * Holds only the iterator most recently returned by iterator().
   */
  private NativeIterator<StatisticRecord> mStatisticRecordIterator;

  /**
   * Creates a StatisticsQueryResult from an internal
   * CoreStatisticsQueryResult.
   *
   * @param coreStatisticsQueryResult internal CoreStatisticsQueryResult instance.
   * @return a new StatisticsQueryResult.
   */
  public static StatisticsQueryResult createFromInternal(final CoreStatisticsQueryResult coreStatisticsQueryResult) {
    // A null core result gives null instead of a wrapper.
    return coreStatisticsQueryResult != null ? new StatisticsQueryResult(coreStatisticsQueryResult) : null;
  }

  /**
   * Creates instance of a StatisticsQueryResult
   *
   * @param coreStatisticsQueryResult internal CoreStatisticsQueryResult instance.
   */
  private StatisticsQueryResult(final CoreStatisticsQueryResult coreStatisticsQueryResult) {
    mCoreStatisticsQueryResult = coreStatisticsQueryResult;
  }

  /**
   * Gets the iterator through all of the statistics in the grouped result.
   *
   * @return An iterator with the statistics for each group found.
   */
  public Iterator<StatisticRecord> iterator() {
    // Each call disposes the iterator handed out by the previous call, so only the newest iterator
    // should be used.
    if (mStatisticRecordIterator != null) {
      // dispose of the native iterator.
      mStatisticRecordIterator.invalidate();
    }
    // A fresh core iterator is taken each time, so every call starts again from the first record.
    mStatisticRecordIterator = new NativeIterator<>(mCoreStatisticsQueryResult.getIterator());
    return mStatisticRecordIterator;
  }

  /**
   * Gets the native instance of this wrapper.
   *
   * @return the native instance of this wrapper.
   */
  public CoreStatisticsQueryResult getInternal() {
    return mCoreStatisticsQueryResult;
  }
}
