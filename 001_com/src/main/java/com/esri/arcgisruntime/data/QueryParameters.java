package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOrderBy;
import com.esri.arcgisruntime.internal.jni.CoreQueryParameters;
import com.esri.arcgisruntime.mapping.TimeExtent;

import java.util.List;

/**
 * Represent a query on vector data: a where clause, a spatial filter, object ids, ordering, paging and a time
 * extent.
 */
public final class QueryParameters {

  public enum SortOrder {
    /**
     * The values will be returned in ascending order.
     * */
    ASCENDING,
    /**
     * The values will be returned in descending order.
     * */
    DESCENDING
  }

  /**
   * Specifies parameters to order the results of a query.
   */
  public static final class OrderBy {

    private final CoreOrderBy mCoreOrderBy;

    /**
     * Creates an OrderBy object.
     *
     * @param fieldName The field to order by.
     * @param sortOrder whether to order the values in ascending or descending order.
     */
    public OrderBy(String fieldName, SortOrder sortOrder) {
      Preconditions.checkNotNull(fieldName, "fieldName");
      Preconditions.checkNotNull(sortOrder, "sortOrder");

      // Both arguments are checked first, so neither the converter nor the core receives null.
      mCoreOrderBy = new CoreOrderBy(fieldName, EnumConverter.toCoreSortOrder(sortOrder));
    }

    /**
     * No checks here. This is used only by createFromInternal, which has already excluded null.
     */
    private OrderBy(CoreOrderBy coreOrderBy) {
      mCoreOrderBy = coreOrderBy;
    }

    /**
     * Creates an OrderBy wrapper instance from an internal core order by.
     *
     * @param coreOrderBy The internal core object.
     */
    public static OrderBy createFromInternal(CoreOrderBy coreOrderBy) {
      return (coreOrderBy != null) ? new OrderBy(coreOrderBy) : null;
    }

    /**
     * Gets the internal core order by.
     *
     * @return the internal core order by.
     */
    public CoreOrderBy getInternal() {
      return mCoreOrderBy;
    }

    /**
     * The field to order the result by.
     *
     * @return name of the field to order the result by.
     */
    public String getFieldName() {
      return mCoreOrderBy.getFieldName();
    }

    /**
     * Whether to order the values in ascending or descending order.
     *
     * @return whether to order the values in ascending or descending order.
     */
    public SortOrder getSortOrder() {
      return EnumConverter.toSortOrder(mCoreOrderBy.getSortOrder());
    }
  }

  public enum SpatialRelationship {
    /**
     * The spatial relationship has not been set, or is unknown.
     */
    UNKNOWN,
    RELATE,
    EQUALS,
    DISJOINT,
    INTERSECTS,
    TOUCHES,
    CROSSES,
    WITHIN,
    CONTAINS,
    OVERLAPS,
    ENVELOPE_INTERSECTS,
    INDEX_INTERSECTS
  }

  private final CoreQueryParameters mCoreQueryParameters;

  /**
   * Wrapper caches. Each holds the value last passed to its setter, or the value lazily read from
   * the core by its getter.
   */
  private SpatialReference mOutSR;

  private Geometry mGeometry;

  /**
   * There are no setters for these. The lists returned by the getters are the only way offered to
   * change them.
   */
  private NativeVectorList<Long> mObjectIds;
  private NativeVectorList<OrderBy> mOrderBy;
  private TimeExtent mTimeExtent;

  /**
   * Creates query parameters with default values.
   */
  public QueryParameters() {
    mCoreQueryParameters = new CoreQueryParameters();
  }

  // static factory method
  public static QueryParameters createFromInternal(CoreQueryParameters coreQueryParameters) {
    return (coreQueryParameters != null) ? new QueryParameters(coreQueryParameters) : null;
  }

  // private so only trusted methods can construct wrappers.
  private QueryParameters(CoreQueryParameters coreQueryParameters) {
    mCoreQueryParameters = coreQueryParameters;
  }

  /**
   * Get the Where Clause this query will run.
   *
   * @return the where clause
   */
  public String getWhereClause() {
    return mCoreQueryParameters.getWhereClause();
  }

  /**
   * Set the Where Clause this query will run.
   *
   * @param whereClause the where clause
   */
  public void setWhereClause(String whereClause) {
    mCoreQueryParameters.setWhereClause(whereClause);
  }

  /**
   * Returns the spatial filter specified for the query.
   *
   * @return a Geometry
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // A null result is not remembered, so the core is read again on the next call.
      mGeometry = EnumConverter.fromInternal(mCoreQueryParameters.getGeometry());
    }

    return mGeometry;
  }

  /**
   * Geometry used to select features. Can be a geometry of any shape/type.
   *
   * @param geometry a geometry
   * @throws IllegalArgumentException when <code>geometry</code> is null.
   * @see #setSpatialRelationship
   */
  public void setGeometry(Geometry geometry) {

    // Null is rejected, so once a geometry is set it cannot be cleared through this method.
    if (geometry == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "geometry"));
    }
    // The core is updated first. If that call throws, the cached geometry is left unchanged.
    mCoreQueryParameters.setGeometry(geometry.getInternal());

    mGeometry = geometry;
  }

  /**
   * Returns the value for the spatial relationship of the geometry to features.
   *
   * @return the spatial relationship for the geometry.
   */
  public SpatialRelationship getSpatialRelationship() {
    return EnumConverter.toSpatialRelationship(mCoreQueryParameters.getSpatialRelationship());
  }

  /**
   * Sets the spatial relationship to pass as part of the spatial query.
   *
   * @param spatialRelationship specifies the spatial relationship to use when
   * querying/filtering results
   * @throws IllegalArgumentException when <code>spatialRelationship</code>
   * is null.
   */
  public void setSpatialRelationship(SpatialRelationship spatialRelationship) {
    // Null is rejected before conversion, so the previous relationship stays in place.
    if (spatialRelationship == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "spatialRelationship"));
    }
    mCoreQueryParameters.setSpatialRelationship(EnumConverter.toCoreSpatialRelationship(spatialRelationship));
  }

  /**
   * Get the spatial reference the user wants the returned geometry in.
   *
   * @return out spatial reference
   */
  public SpatialReference getOutSpatialReference() {
    if (mOutSR == null) {
      mOutSR = SpatialReference.createFromInternal(mCoreQueryParameters.getOutSpatialReference());
    }
    return mOutSR;
  }

  /**
   * Set the spatial reference the user wants the returned geometry in. A null value is ignored.
   *
   * @param spatialReference the spatial reference
   */
  public void setOutSpatialReference(SpatialReference spatialReference) {
    // Null is ignored without error. The previous spatial reference stays in both the core and the
    // cache.
    if (spatialReference == null) {
      return;
    }
    mCoreQueryParameters.setOutSpatialReference(spatialReference.getInternal());

    mOutSR = spatialReference;
  }

  /**
   * Get the spatial reference of the query geometry.
   *
   * @return in spatial reference, or null if no geometry is set
   */
  public SpatialReference getInSpatialReference() {
    // Reads the geometry through getGeometry, which reads the core when nothing is cached yet.
    Geometry geometry = getGeometry();
    return (geometry == null) ? null : geometry.getSpatialReference();
  }

  /**
   * Set to true if the query should return the feature's geometry.
   *
   * @param returnGeometry set to true to return geometry
   */
  public void setReturnGeometry(boolean returnGeometry) {
    mCoreQueryParameters.setReturnGeometry(returnGeometry);
  }

  /**
   * Returns true if the queried features are to include geometry.
   *
   * @return returns true if the geometries are to be returned from the query, false otherwise.
   */
  public boolean isReturnGeometry() {
    return mCoreQueryParameters.getReturnGeometry();
  }

  /**
   * Returns a list of object ids to filter the query upon.
   *
   * @return a List of Long
   */
  public List<Long> getObjectIds() {
    if (mObjectIds == null) {
      mObjectIds = new NativeVectorList<Long>(mCoreQueryParameters.getObjectIds());
    }
    return mObjectIds;
  }

  /**
   * Returns a list of OrderBy fields.
   */
  public List<OrderBy> getOrderByFields() {
    if (mOrderBy == null) {
      mOrderBy = new NativeVectorList<OrderBy>(mCoreQueryParameters.getOrderByFields());
    }
    return mOrderBy;
  }

  /**
   * Set the maximum number of features to return from the query.
   *
   * @param maxFeatures the maximum number of features to return
   * @throws IllegalArgumentException Throws exception when value less than 0 is passed.
   */
  public void setMaxFeatures(int maxFeatures) {
    // Zero is accepted. Negative values are rejected before the core is changed.
    if (maxFeatures < 0) {
      throw new IllegalArgumentException("Max features cannot be less than 0.");
    }
    mCoreQueryParameters.setMaxFeatures(maxFeatures);
  }

  /**
   * Returns the maximum number of features to be retrieved.
   *
   * @return the maximum number of features
   */
  public int getMaxFeatures() {
    return mCoreQueryParameters.getMaxFeatures();
  }

  /**
   * Set the offset of the first result value.
   *
   * @param offset set the offset
   */
  public void setResultOffset(int offset) {
    // Passed to the core unchecked; negative values are not rejected here.
    mCoreQueryParameters.setResultOffset(offset);
  }

  /**
   * Gets the starting offset used for paging through a large result set of features.
   *
   * @return paging index
   */
  public int getResultOffset() {
    return mCoreQueryParameters.getResultOffset();
  }

  /**
   * Sets the {@link TimeExtent} for querying features.
   *
   * @param timeExtent set the time extent
   */
  public void setTimeExtent(TimeExtent timeExtent) {
    // Null clears the core time extent, and the cache is cleared along with it.
    mCoreQueryParameters.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);

    mTimeExtent = timeExtent;
  }

  /**
   * Gets the time extent for querying features
   *
   * @return time extent for querying features
   */
  public TimeExtent getTimeExtent() {
    // After setTimeExtent(null), the next call reads the core again.
    if (mTimeExtent == null) {
      mTimeExtent = TimeExtent.createFromInternal(mCoreQueryParameters.getTimeExtent());
    }
    return mTimeExtent;
  }

  /**
   * Gets the tolerance distance between points in the returned geometry.
   *
   * @return maximum allowable offset
   */
  public double getMaxAllowableOffset() {
    return mCoreQueryParameters.getMaxAllowableOffset();
  }

  /**
   * Sets the tolerance distance between points in the returned geometry.
   *
   * @param maxAllowableOffset the maximum allowable offset
   */
  public void setMaxAllowableOffset(double maxAllowableOffset) {
    // Passed to the core unchecked.
    mCoreQueryParameters.setMaxAllowableOffset(maxAllowableOffset);
  }

  public CoreQueryParameters getInternal() {
    return mCoreQueryParameters;
  }
}
