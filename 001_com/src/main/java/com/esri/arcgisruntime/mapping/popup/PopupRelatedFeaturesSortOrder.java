/*
 * Wraps a native sort order for related features. The order-by field is cached on the Java side
 * once it is first read or set, while the relationship id always goes straight to and from the
 * native object. createFromInternal maps a null native object to null.
 */
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesSortOrder;

public final class PopupRelatedFeaturesSortOrder {

  private final CorePopupRelatedFeaturesSortOrder mCorePopupRelatedFeaturesSortOrder;
  /**
   * Cached wrapper, so repeated getOrderByField calls return the same object, and after a set the
   * getter returns the instance that was passed in.
   */
  private QueryParameters.OrderBy mOrderBy;

  public PopupRelatedFeaturesSortOrder() {
    mCorePopupRelatedFeaturesSortOrder = new CorePopupRelatedFeaturesSortOrder();
  }

  private PopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder internal) {
    mCorePopupRelatedFeaturesSortOrder = internal;
  }

  public static PopupRelatedFeaturesSortOrder createFromInternal(CorePopupRelatedFeaturesSortOrder internal) {
    return internal != null ? new PopupRelatedFeaturesSortOrder(internal) : null;
  }

  public QueryParameters.OrderBy getOrderByField() {
    if (mOrderBy == null) {
      mOrderBy = QueryParameters.OrderBy.createFromInternal(mCorePopupRelatedFeaturesSortOrder.getOrderByField());
    }
    return mOrderBy;
  }

  public void setOrderByField(QueryParameters.OrderBy orderBy) {
    // Rejecting null here, before either assignment, keeps the cached wrapper and the native value
    // from ever disagreeing.
    Preconditions.checkNotNull(orderBy, "orderBy");
    mOrderBy = orderBy;
    mCorePopupRelatedFeaturesSortOrder.setOrderByField(orderBy.getInternal());
  }

  public long getRelationshipId() {
    return mCorePopupRelatedFeaturesSortOrder.getRelationshipId();
  }

  public void setRelationshipId(long relationshipId) {
    Preconditions.checkNotNull(relationshipId, "relationshipId");
    mCorePopupRelatedFeaturesSortOrder.setRelationshipId(relationshipId);
  }

  public CorePopupRelatedFeaturesSortOrder getInternal() {
    return mCorePopupRelatedFeaturesSortOrder;
  }
}
