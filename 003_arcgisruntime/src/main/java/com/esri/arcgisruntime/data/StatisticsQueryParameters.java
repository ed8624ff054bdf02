package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreStatisticsQueryParameters;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.util.CoreBackedList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.List;

/**
 * Represents a set of criteria to query a feature table for statistics.
 */
public final class StatisticsQueryParameters {

  /**
   * Every setter writes through to this object; the Java fields below only cache values read from
   * or set on it.
   */
  private CoreStatisticsQueryParameters mCoreStatisticsQueryParameters;
  /**
   * Set by setGeometry or filled on the first getGeometry call, then returned without
   * reconverting.
   */
  private Geometry mGeometry;
  private QueryParameters.SpatialRelationship mSpatialRelationship;
  /**
   * Each list wrapper is created on first access and the same instance is returned afterwards.
   */
  private CoreBackedList<StatisticDefinition> mStatisticDefinitions;
  private CoreBackedList<String> mGroupedFieldNames;
  private CoreBackedList<QueryParameters.OrderBy> mOrderByFields;

  /**
   * Initializes an instance of StatisticsQueryParameters.
   *
   * @param statisticDefinitions StatisticDefinitions created from
   *                             specifying the field to apply a statistic and separately the statistical type.
   */
  public StatisticsQueryParameters(Iterable<StatisticDefinition> statisticDefinitions) {
    // statisticDefinitions must be non-null; the definitions are converted to a core vector when
    // the object is built.
    Preconditions.checkNotNull(statisticDefinitions, "statisticDefinitions");
    mCoreStatisticsQueryParameters = new CoreStatisticsQueryParameters(
        CollectionConverter.toCoreVector(statisticDefinitions, StatisticDefinition.class));
  }

  /**
   * Creates an instance of StatisticsQueryParameters from the internal
   * CoreStatisticsQueryParameters.
   *
   * @param coreStatisticsQueryParameters the internal CoreStatisticsQueryParameters.
   */
  public static StatisticsQueryParameters createFromInternal(CoreStatisticsQueryParameters coreStatisticsQueryParameters) {
    // A null core object gives null instead of a wrapper.
    return coreStatisticsQueryParameters != null ? new StatisticsQueryParameters(coreStatisticsQueryParameters) : null;
  }

  /**
   * No checks here; the definitions already live in the given core object.
   */
  private StatisticsQueryParameters(CoreStatisticsQueryParameters coreStatisticsQueryParameters) {
    mCoreStatisticsQueryParameters = coreStatisticsQueryParameters;
  }

  /**
   * Gets the <code>Geometry</code> used to filter the results. Adding a
   * geometry to the query creates a geospatial query.
   *
   * @return Geometry used to filter the results.
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreStatisticsQueryParameters.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the <code>Geometry</code> used to filter the results. Adding a
   * geometry to the query creates a geospatial query.
   *
   * @param geometry Geometry used to filter the results.
   */
  public void setGeometry(Geometry geometry) {
    // A null geometry is rejected, so there is no way through this setter to clear the geometry.
    Preconditions.checkNotNull(geometry, "geometry");
    mCoreStatisticsQueryParameters.setGeometry(geometry.getInternal());
    // Caching the object that was passed in means getGeometry returns it without converting the
    // core geometry back.
    mGeometry = geometry;
  }

  /**
   * Spatial relationship to apply between the query geometry and the table.
   *
   * @return SpatialRelationship used to filter the results.
   */
  public QueryParameters.SpatialRelationship getSpatialRelationship() {
    if (mSpatialRelationship == null) {
      // Converted only once; setSpatialRelationship replaces the cached value.
      mSpatialRelationship = EnumConverter.convert(mCoreStatisticsQueryParameters.getSpatialRelationship());
    }
    return mSpatialRelationship;
  }

  /**
   * Spatial relationship to apply between the query geometry and the table.
   *
   * @param spatialRelationship SpatialRelationship used to filter the results.
   */
  public void setSpatialRelationship(QueryParameters.SpatialRelationship spatialRelationship) {
    Preconditions.checkNotNull(spatialRelationship, "spatialRelationship");
    mCoreStatisticsQueryParameters.setSpatialRelationship(EnumConverter.convert(spatialRelationship));
    // The core object is updated first, then the cache, so both hold the same relationship.
    mSpatialRelationship = spatialRelationship;
  }

  /**
   * SQL where clause filter.
   *
   * @return SQL where clause filter.
   */
  public String getWhereClause() {
    return mCoreStatisticsQueryParameters.getWhereClause();
  }

  /**
   * SQL where clause filter.
   *
   * @param whereClause SQL where clause filter.
   */
  public void setWhereClause(String whereClause) {
    // A null clause is rejected before reaching the core object.
    Preconditions.checkNotNull(whereClause, "whereClause");
    mCoreStatisticsQueryParameters.setWhereClause(whereClause);
  }

  /**
   * Returns the field names used to group the resulting <code>StatisticRecord</code>s.
   *
   * @return The field names used to group the resulting <code>StatisticRecord</code>s.
   */
  public List<String> getGroupByFieldNames() {
    if (mGroupedFieldNames == null) {
      // The wrapper is built once around the core group-by collection and reused on every later
      // call.
      mGroupedFieldNames = new CoreBackedList<>(mCoreStatisticsQueryParameters.getGroupByFieldNames());
    }
    return mGroupedFieldNames;
  }

  /**
   * Returns a collection of <code>OrderBy</code> instances defining the order to apply to the results of the query.
   *
   * @return The collection of <code>OrderBy</code> instances defining the order to apply to the results of the query.
   */
  public List<QueryParameters.OrderBy> getOrderByFields() {
    if (mOrderByFields == null) {
      // The wrapper is built once around the core order-by collection and reused on every later
      // call.
      mOrderByFields = new CoreBackedList<>(mCoreStatisticsQueryParameters.getOrderByFields());
    }
    return mOrderByFields;
  }

  /**
   * Returns the collection of <code>StatisticDefinition</code>s that will apply statistical query-related operations to given fields.
   *
   * @return The collection of <code>StatisticDefinition</code>s that will apply statistical query-related operations to given fields.
   */
  public List<StatisticDefinition> getStatisticDefinitions() {
    if (mStatisticDefinitions == null) {
      // The wrapper is built once around the core definitions collection and reused on every later
      // call.
      mStatisticDefinitions = new CoreBackedList<>(mCoreStatisticsQueryParameters.getStatisticDefinitions());
    }
    return mStatisticDefinitions;
  }

  /**
   * Gets the native instance of this wrapper.
   *
   * @return the native instance of this wrapper.
   */
  public CoreStatisticsQueryParameters getInternal() {
    return mCoreStatisticsQueryParameters;
  }
}
