package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreStatisticsQueryParameters;
import com.esri.arcgisruntime.mapping.TimeExtent;

import java.util.List;

/**
 * Specifies the parameters that will drive the calculations of a statistics query.
 */
public final class StatisticsQueryParameters {
  /**
   * The fields below cache wrappers for core values. Setters update the core object and the cache
   * together, so getters return what was last set.
   */
  private CoreStatisticsQueryParameters mCoreStatisticsQueryParameters;
  private Geometry mGeometry;
  private QueryParameters.SpatialRelationship mSpatialRelationship;
  private NativeVectorList<StatisticDefinition> mStatisticDefinitions;
  private NativeVectorList<String> mGroupedFieldNames;
  private NativeVectorList<QueryParameters.OrderBy> mOrderByFields;
  private TimeExtent mTimeExtent;

  /**
   * Constructs a StatisticsQueryParameters with specific StatisticDefinitions.
   * @param statisticDefinitions a statistics of which values will be calculated.
   */
  public StatisticsQueryParameters(Iterable<StatisticDefinition> statisticDefinitions) {
    // The definitions are checked with checkIterable and then copied into a core vector. Later
    // changes go through getStatisticDefinitions.
    Preconditions.checkIterable(statisticDefinitions, "statisticDefinitions");

    mCoreStatisticsQueryParameters = new CoreStatisticsQueryParameters(
        ElementConverter.toCoreVector(statisticDefinitions, StatisticDefinition.class));
  }

  /**
   * Null gives null. The new wrapper starts with empty caches and fills them from the core object
   * on first access.
   */
  public static StatisticsQueryParameters createFromInternal(CoreStatisticsQueryParameters coreStatisticsQueryParameters) {
    if (coreStatisticsQueryParameters != null) {
      return new StatisticsQueryParameters(coreStatisticsQueryParameters);
    }

    return null;
  }

  private StatisticsQueryParameters(CoreStatisticsQueryParameters coreStatisticsQueryParameters) {
    mCoreStatisticsQueryParameters = coreStatisticsQueryParameters;
  }

  /**
   * Gets the geometry to use to filter the statistics query.
   * @return the query geometry.
   */
  public Geometry getGeometry() {
    // Read from the core object only while nothing is cached.
    if (mGeometry == null) {
      mGeometry = EnumConverter
          .fromInternal(mCoreStatisticsQueryParameters.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the geometry to use to filter the statistics query.
   * @param geometry the query geometry.
   */
  public void setGeometry(Geometry geometry) {
    // Null is rejected, so the geometry cannot be cleared through this setter once set.
    Preconditions.checkNotNull(geometry, "geometry");
    mCoreStatisticsQueryParameters.setGeometry(geometry.getInternal());
    mGeometry = geometry;
  }

  /**
   * Gets the spatial relationship type to use to filter features.
   * @return spatial relationship.
   */
  public QueryParameters.SpatialRelationship getSpatialRelationship() {
    if (mSpatialRelationship == null) {
      mSpatialRelationship = EnumConverter
          .toSpatialRelationship(mCoreStatisticsQueryParameters.getSpatialRelationship());
    }
    return mSpatialRelationship;
  }

  /**
   * Sets the spatial relationship type to use to filter features.
   * @param spatialRelationship spatial relationship.
   */
  public void setSpatialRelationship(QueryParameters.SpatialRelationship spatialRelationship) {
    // Null is rejected, like setGeometry, so the cached value and the core value cannot disagree
    // about a null.
    Preconditions.checkNotNull(spatialRelationship, "spatialRelationship");
    mCoreStatisticsQueryParameters.setSpatialRelationship(EnumConverter.toCoreSpatialRelationship(spatialRelationship));
    mSpatialRelationship = spatialRelationship;
  }

  /**
   * Gets the SQL WHERE clause to filter features in the table.
   * @return the SQL where clause.
   */
  public String getWhereClause() {
    return mCoreStatisticsQueryParameters.getWhereClause();
  }

  /**
   * Sets the SQL WHERE clause to filter features in the table.
   * @param whereClause the SQL where clause.
   */
  public void setWhereClause(String whereClause) {
    // Null is rejected; the clause text itself is passed on unchecked.
    Preconditions.checkNotNull(whereClause, "whereClause");
    mCoreStatisticsQueryParameters.setWhereClause(whereClause);
  }

  /**
   * Gets the list of field names to group (partition) the result statistics records by.
   * @return list of group by fields.
   */
  public List<String> getGroupByFieldNames() {
    if (mGroupedFieldNames == null) {
      // The list is created once over the core vector and reused.
      mGroupedFieldNames = new NativeVectorList<>(mCoreStatisticsQueryParameters.getGroupByFieldNames());
    }
    return mGroupedFieldNames;
  }

  /**
   * Gets the list of definitions for ordering the resulting Features.
   * @return list of definitions for ordering the resulting Features
   */
  public List<QueryParameters.OrderBy> getOrderByFields() {
    if (mOrderByFields == null) {
      // Created once over the core vector and reused on later calls.
      mOrderByFields = new NativeVectorList<>(mCoreStatisticsQueryParameters.getOrderByFields());
    }
    return mOrderByFields;
  }

  /**
   * Gets the list of details of statistic to generate.
   * @return list of statistic definitions for use in a statistics query.
   */
  public List<StatisticDefinition> getStatisticDefinitions() {
    if (mStatisticDefinitions == null) {
      // Created once over the core vector, starting with the definitions given to the constructor.
      mStatisticDefinitions = new NativeVectorList<>(mCoreStatisticsQueryParameters.getStatisticDefinitions());
    }
    return mStatisticDefinitions;
  }

  /**
   * Sets the time extent to filter the values on.
   */
  public void setTimeExtent(TimeExtent timeExtent) {
    // Unlike geometry, null is accepted here and clears the core time extent.
    mCoreStatisticsQueryParameters.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);
    mTimeExtent = timeExtent;
  }

  /**
   * Gets the time extent to filter the values on.
   */
  public TimeExtent getTimeExtent() {
    // A null cache causes a fresh read from the core object on each call until a value is found.
    if (mTimeExtent == null) {
      mTimeExtent = TimeExtent.createFromInternal(mCoreStatisticsQueryParameters.getTimeExtent());
    }
    return mTimeExtent;
  }

  public CoreStatisticsQueryParameters getInternal() {
    return mCoreStatisticsQueryParameters;
  }
}
