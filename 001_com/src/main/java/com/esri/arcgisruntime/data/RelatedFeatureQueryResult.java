package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeIterator;
import com.esri.arcgisruntime.internal.jni.CoreRelatedFeatureQueryResult;

import java.util.Iterator;
import java.util.List;

/**
 * The result of a related-feature query performed on an ArcGISFeature.
 */
public final class RelatedFeatureQueryResult implements FeatureSet {

  private final CoreRelatedFeatureQueryResult mCoreRelatedFeatureQueryResult;

  /**
   * Lazily created wrappers. Each is filled on the first call to its getter and reused after that.
   */
  private ArcGISFeature mFeature;
  private RelationshipInfo mRelationshipInfo;
  private List<Field> mFields;
  private SpatialReference mSpatialReference;
  private NativeIterator mFeatureIterator;
  private ArcGISFeatureTable mRelatedFeatureTable;

  /**
   * Returns a Java object constructed from a C++ core object.
   *
   * @param coreRelatedQueryResult C++ core the result of a related-feature query performed on an ArcGISFeature.
   * @return The result of a related-feature query performed on an ArcGISFeature.
   */
  public static RelatedFeatureQueryResult createFromInternal(CoreRelatedFeatureQueryResult coreRelatedQueryResult) {
    // Null maps to null. Each call makes a new wrapper with empty caches.
    return (coreRelatedQueryResult != null) ? new RelatedFeatureQueryResult(coreRelatedQueryResult) : null;
  }

  private RelatedFeatureQueryResult(CoreRelatedFeatureQueryResult coreRelatedQueryResult) {
    mCoreRelatedFeatureQueryResult = coreRelatedQueryResult;
  }

  /**
   * List of fields for the all features in the feature set.
   */
  @Override
  public List<Field> getFields() {
    if (mFields == null) {
      mFields = CoreArrayList.wrap(mCoreRelatedFeatureQueryResult.getFields());
    }
    return mFields;
  }

  /**
   * Geometry type of all features in the feature set.
   */
  @Override
  public GeometryType getGeometryType() {
    // Not cached; converted from the core on every call.
    return EnumConverter.fromCore(mCoreRelatedFeatureQueryResult.getGeometryType());
  }

  /**
   * Gets the spatial reference of the result features
   *
   * @return Spatial reference of features in the features set.
   */
  @Override
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      // A null result is not remembered, so the core is read again on the next call.
      mSpatialReference = SpatialReference.createFromInternal(mCoreRelatedFeatureQueryResult.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Features in the feature set. Calling iterator more than once invalidates the previous iterator.
   */
  @Override
  public Iterator<Feature> iterator() {
    // Only one iterator is tracked. The previous one is invalidated before a new one is created,
    // as the method doc states.
    if (mFeatureIterator != null) {
      mFeatureIterator.invalidate();
    }

    // Each call starts a fresh iteration over the core result.
    mFeatureIterator = new NativeIterator<>(mCoreRelatedFeatureQueryResult.getIterator());
    return mFeatureIterator;
  }

  /**
   * Returns the feature of this related-feature query result.
   *
   * @return the feature of this result.
   */
  public ArcGISFeature getFeature() {
    if (mFeature == null) {
      // A null result is not remembered, so the core is read again on the next call.
      mFeature = ArcGISFeature.createFromInternal(mCoreRelatedFeatureQueryResult.getFeature());
    }
    return mFeature;
  }

  /**
   * Returns definition of the relationship that is valid for this result set.
   *
   * @return definition of the relationship.
   */
  public RelationshipInfo getRelationshipInfo() {
    if (mRelationshipInfo == null) {
      mRelationshipInfo = RelationshipInfo.createFromInternal(mCoreRelatedFeatureQueryResult.getRelationshipInfo());
    }
    return mRelationshipInfo;
  }

  /**
   * Returns true if the query exceeded the transfer limit.
   *
   * @return whether the query reached the specified max rows.
   */
  public boolean isTransferLimitExceeded() {
    return mCoreRelatedFeatureQueryResult.isTransferLimitExceeded();
  }

  /**
   * Retrieves the table with related features.
   *
   * @return Related features table.
   */
  public ArcGISFeatureTable getRelatedTable() {
    if (mRelatedFeatureTable == null) {
      // The cast assumes the converter returns an ArcGISFeatureTable. Any other FeatureTable type
      // would raise ClassCastException.
      mRelatedFeatureTable = (ArcGISFeatureTable) EnumConverter.toJava(mCoreRelatedFeatureQueryResult.getRelatedTable());
    }
    return mRelatedFeatureTable;
  }

  /**
   * Returns internal core object for this wrapper.
   *
   * @return core RelatedFeatureQueryResult instance
   */
  public CoreRelatedFeatureQueryResult getInternal() {
    return mCoreRelatedFeatureQueryResult;
  }
}
