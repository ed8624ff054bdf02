package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeIterator;
import com.esri.arcgisruntime.internal.jni.CoreFeatureQueryResult;

import java.util.Iterator;
import java.util.List;

/**
 * Results of a feature query.
 */
public final class FeatureQueryResult implements FeatureSet {

  private final CoreFeatureQueryResult mCoreFeatureQueryResult;
  /**
   * The last iterator handed out; it is invalidated by the next iterator() call.
   */
  private NativeIterator mFeatureIterator;
  private List<Field> mFields;
  private GeometryType mGeometryType;
  private SpatialReference mSpatialReference;

  private FeatureQueryResult(CoreFeatureQueryResult coreFeatureQueryResult) {
    mCoreFeatureQueryResult = coreFeatureQueryResult;
  }

  /**
   * Creates a FeatureQueryResult instance wrapping the corresponding core type.  Creates a new instance each time
   * called.
   *
   * @param coreFeatureQueryResult the core type
   * @return a wrapped FeatureQueryResult instance, or {@code null} if {@code coreFeatureQueryResult} is {@code null}
   */
  public static FeatureQueryResult createFromInternal(CoreFeatureQueryResult coreFeatureQueryResult) {
    // Makes a new wrapper on each call, so iterator state and cached values belong to each wrapper
    // separately.
    return (coreFeatureQueryResult != null) ? new FeatureQueryResult(coreFeatureQueryResult) : null;
  }

  /**
   * Get whether or not the number of features in the result set is limited by a transfer limit.
   *
   * @return <code>true</code> if the number of features in the result set is limited by a transfer limit.
   */
  public boolean isTransferLimitExceeded() {
    return mCoreFeatureQueryResult.isTransferLimitExceeded();
  }


  /**
   * {@inheritDoc}
   * <p>
   * <p>Invalidates the iterator returned by a previous call.
   */
  @Override public Iterator<Feature> iterator() {
    // Only one iterator per result stays valid at a time.
    if(mFeatureIterator != null) {
      mFeatureIterator.invalidate();
    }
    mFeatureIterator = new NativeIterator<>(mCoreFeatureQueryResult.iterator());
    return mFeatureIterator;
  }

  /**
   * Returns the fields of the features in this object.
   *
   * @return the fields of this object.
   */
  @Override public List<Field> getFields() {
    // Fields, geometry type and spatial reference are read from the core result once and then
    // reused. A null value is not remembered and is fetched again.
    if(mFields == null) {
      mFields = CoreArrayList.wrap(mCoreFeatureQueryResult.getFields());
    }
    return mFields;
  }

  /**
   * Returns a {@link GeometryType} that defines the geometry type of the geometry for a given {@link Feature} in this
   * object.
   *
   * @return the geometry type associated with this object.
   */
  @Override public GeometryType getGeometryType() {
    if(mGeometryType == null) {
      mGeometryType = EnumConverter.fromCore(mCoreFeatureQueryResult.getGeometryType());
    }
    return mGeometryType;
  }

  /**
   * Returns a {@link SpatialReference} that defines the spatial reference for the geometry of all {@link Feature
   * features} in this object.
   *
   * @return the spatial reference associated with this object.
   */
  @Override public SpatialReference getSpatialReference() {
    if(mSpatialReference == null) {
      // A null core spatial reference is not remembered, so it is fetched again on the next call.
      mSpatialReference = SpatialReference.createFromInternal(mCoreFeatureQueryResult.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Retrieves the {@link CoreFeatureQueryResult} associated with this object.
   *
   * @return the internal {@link CoreFeatureQueryResult}.
   */
  public CoreFeatureQueryResult getInternal() {
    return mCoreFeatureQueryResult;
  }
}
