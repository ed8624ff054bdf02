/*
 * Wraps a native related-features definition: the show flag is read and written straight through
 * to it, and its sort orders are exposed as a list that is built on first request and then reused.
 * createFromInternal returns null for a null native object, and otherwise wraps it without
 * copying.
 */
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CorePopupRelatedFeaturesDefinition;

import java.util.List;

public final class PopupRelatedFeaturesDefinition {

  private final CorePopupRelatedFeaturesDefinition mCorePopupRelatedFeaturesDefinition;
  /**
   * Stays null until getSortOrder first runs.
   */
  private NativeVectorList<PopupRelatedFeaturesSortOrder> mSortOrder;

  public PopupRelatedFeaturesDefinition() {
    mCorePopupRelatedFeaturesDefinition = new CorePopupRelatedFeaturesDefinition();
  }

  private PopupRelatedFeaturesDefinition(CorePopupRelatedFeaturesDefinition internal) {
    mCorePopupRelatedFeaturesDefinition = internal;
  }

  public static PopupRelatedFeaturesDefinition createFromInternal(CorePopupRelatedFeaturesDefinition internal) {
    return internal != null ? new PopupRelatedFeaturesDefinition(internal) : null;
  }

  public CorePopupRelatedFeaturesDefinition getInternal() {
    return mCorePopupRelatedFeaturesDefinition;
  }

  public boolean isShowRelatedFeatures() {
    return mCorePopupRelatedFeaturesDefinition.isShowRelatedFeatures();
  }

  public void setShowRelatedFeatures(boolean showRelatedFeatures) {
    mCorePopupRelatedFeaturesDefinition.setShowRelatedFeatures(showRelatedFeatures);
  }

  public List<PopupRelatedFeaturesSortOrder> getSortOrder() {
    if (mSortOrder == null) {
      // Built from the native sort-order vector once; later calls return this same list instead of
      // building it again.
      mSortOrder = new NativeVectorList<>(mCorePopupRelatedFeaturesDefinition.getSortOrder());
    }
    return mSortOrder;
  }

}
