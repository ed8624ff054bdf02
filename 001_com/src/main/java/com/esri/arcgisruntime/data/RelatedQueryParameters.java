package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRelatedQueryParameters;

import java.util.List;

/**
 * Represents parameters for a related-features query.
 *
 */
public final class RelatedQueryParameters {

  private final CoreRelatedQueryParameters mCoreRelatedQueryParameters;
  /**
   * Lazily created view of the core order-by list, kept after the first call.
   */
  private List<QueryParameters.OrderBy> mOrderBy;
  private RelationshipInfo mRelationshipInfo;

  /**
   * Create query parameters for a related-features query.
   *
   * @param relationshipInfo Information about the relationship.
   */
  public RelatedQueryParameters(RelationshipInfo relationshipInfo) {
    // Null is rejected before getInternal is called on it.
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
    mCoreRelatedQueryParameters = new CoreRelatedQueryParameters(relationshipInfo.getInternal());
    // Keeps the caller's object, so getRelationshipInfo returns that same instance instead of a
    // new wrapper.
    mRelationshipInfo = relationshipInfo;
  }

  /**
   * The wrapper path leaves mRelationshipInfo null, so it is read lazily from the core.
   */
  private RelatedQueryParameters(CoreRelatedQueryParameters coreRelatedQueryParameters) {
    mCoreRelatedQueryParameters = coreRelatedQueryParameters;
  }

  /**
   * Creates a RelatedQueryParameters wrapper instance from an internal core.
   *
   * @param coreRelatedQueryParameters The internal core object.
   * @return the wrapper instance.
   */
  public static RelatedQueryParameters createFromInternal(CoreRelatedQueryParameters coreRelatedQueryParameters) {
    return (coreRelatedQueryParameters != null) ? new RelatedQueryParameters(coreRelatedQueryParameters) : null;
  }

  /**
   * Gets the order by fields.
   *
   * @return A list of OrderBy.
   */
  public List<QueryParameters.OrderBy> getOrderByFields() {
    if (mOrderBy == null) {
      mOrderBy = new NativeVectorList<QueryParameters.OrderBy>(mCoreRelatedQueryParameters.getOrderByFields());
    }
    return mOrderBy;
  }

  /**
   * Sets a where clause that restricts the set of the related features.
   *
   * @param whereClause A where clause string
   */
  public void setWhereClause(String whereClause) {
    mCoreRelatedQueryParameters.setWhereClause(whereClause);
  }

  /**
   * Gets an optional where clause to limit the set of related features.
   *
   * @return A where clause string
   */
  public String getWhereClause() {
    return mCoreRelatedQueryParameters.getWhereClause();
  }

  /**
   * Gets the relationship between the two tables so table and key field information is known.
   *
   * @return Information about the relationship.
   */
  public RelationshipInfo getRelationshipInfo() {
    if (mRelationshipInfo == null) {
      // Wrapped from the core only when nothing has been cached by the constructor or the setter.
      mRelationshipInfo = RelationshipInfo.createFromInternal(mCoreRelatedQueryParameters.getRelationshipInfo());
    }
    return mRelationshipInfo;
  }

  /**
   * Sets information about the relationship between the two tables so table and key field information is known.
   *
   * @param relationshipInfo Information about the relationship.
   */
  public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
    // Replacing the cache here keeps later gets in line with the object the caller passed.
    mRelationshipInfo = relationshipInfo;
    mCoreRelatedQueryParameters.setRelationshipInfo(relationshipInfo.getInternal());
  }

  /**
   * Sets whether the queried features are to include geometry.
   *
   * @param returnGeometry true indicates geometries are returned from the query, false otherwise.
   */
  public void setReturnGeometry(boolean returnGeometry) {
    mCoreRelatedQueryParameters.setReturnGeometry(returnGeometry);
  }

  /**
   * Returns true if the queried features are to include geometry.
   *
   * @return whether geometry results are to be returned.
   */
  public boolean isReturnGeometry() {
    return mCoreRelatedQueryParameters.getReturnGeometry();
  }

  /**
   * Set the starting offset used for paging through a large result set.
   *
   * @param resultOffset paging index
   */
  public void setResultOffset(int resultOffset) {
    // Passed to the core unchecked; negative values are not rejected here.
    mCoreRelatedQueryParameters.setResultOffset(resultOffset);
  }

  /**
   * Returns the starting offset used for paging through a large result set of related-feature query results.
   *
   * @return paging index
   */
  public int getResultOffset() {
    return mCoreRelatedQueryParameters.getResultOffset();
  }

  /**
   * Set the maximum number of features to be retrieved
   *
   * @param maxFeatures the maximum number of results to be returned per related-feature query.
   */
  public void setMaxFeatures(int maxFeatures) {
    // Zero is accepted. Negative values are rejected before the core is changed.
    Preconditions.checkNotNegative(maxFeatures, "maxFeatures");
    mCoreRelatedQueryParameters.setMaxFeatures(maxFeatures);
  }

  /**
   * Returns the maximum number of related-feature results to be retrieved per query.
   *
   * @return returns the max number of features
   */
  public int getMaxFeatures() {
    return mCoreRelatedQueryParameters.getMaxFeatures();
  }

  /**
   * Returns internal core object for this wrapper.
   *
   * @return core RelatedQueryParameters instance
   */
  public CoreRelatedQueryParameters getInternal() {
    return mCoreRelatedQueryParameters;
  }
}
