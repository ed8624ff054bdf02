package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreStatisticRecord;

import java.util.Map;

/** Provides the statistics of feature records that satisfy query parameters. You can query for statistics of
 * a whole feature layer, or choose to get the statistics by groups.
 */
public final class StatisticRecord {
  /**
   * The two maps below are built lazily from the core record and then reused.
   */
  private CoreStatisticRecord mCoreStatisticRecord;
  private Map<String,Object> mStatistic;
  private Map<String,Object> mGroupBy;

  public static StatisticRecord createFromInternal(CoreStatisticRecord coreStatisticRecord) {
    if (coreStatisticRecord != null) {
      return new StatisticRecord(coreStatisticRecord);
    }

    return null;
  }

  private StatisticRecord(CoreStatisticRecord coreStatisticRecord) {
    mCoreStatisticRecord = coreStatisticRecord;
  }

  /** Gets the Map of statistics for a query.
   */
  public Map<String, Object> getStatistics() {
    if (mStatistic == null) {
      // Built once; later calls return the same Map instance.
      mStatistic = new MapAdapter<>(mCoreStatisticRecord.getStatistics());
    }
    return mStatistic;
  }

  /** Gets the Map of the grouped records for the
   * statistics.
   */
  public Map<String, Object> getGroup() {
    if (mGroupBy == null) {
      // Built once, like the statistics map; later calls return the same Map instance.
      mGroupBy = new MapAdapter<>(mCoreStatisticRecord.getGroup());
    }
    return mGroupBy;
  }

  public CoreStatisticRecord getInternal() {
    return mCoreStatisticRecord;
  }
}
