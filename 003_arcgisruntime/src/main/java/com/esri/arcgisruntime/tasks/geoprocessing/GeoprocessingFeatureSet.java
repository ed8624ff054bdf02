package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.i.af;
import com.esri.arcgisruntime.internal.i.i;
import com.esri.arcgisruntime.internal.i.q;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatureSet;

import java.util.Iterator;
import java.util.List;

/**
 * A FeatureSet used as input for executing GeoprocessingTasks or represents features emitted from a GeoprocessingTask.
 */
public final class GeoprocessingFeatureSet implements FeatureSet {

  /**
   * Unlike the parameter classes, this type does not extend GeoprocessingParameter. It only wraps
   * the core feature set, which getInternal hands back unchanged.
   */
  private final CoreGeoprocessingFeatureSet mCoreGeoprocessingFeatureSet;

  /**
   * The spatial reference and fields are built once, on first access. The geometry type and
   * transfer-limit flag are read from the core object on every call.
   */
  private SpatialReference mSpatialReference;
  private List<Field> mFields;
  private q mFeatureIterator;

  private GeoprocessingFeatureSet(CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
    mCoreGeoprocessingFeatureSet = coreGeoprocessingFeatureSet;
  }

  /**
   * Gets whether or not the transfer limit was exceeded for the GeoprocessingFeatureSet.
   *
   * @return true if the transfer limit was exceeded, otherwise false
   */
  public boolean isTransferLimitExceeded() {

    return mCoreGeoprocessingFeatureSet.d();
  }

  /**
   * Gets the fields for the feature set.
   */
  @Override
  public List<Field> getFields() {

    if (mFields == null) {
      mFields = af.a(mCoreGeoprocessingFeatureSet.b());
    }
    return mFields;
  }

  /**
   * Gets the geometry type for the GeoprocessingFeatureSet.
   */
  @Override
  public GeometryType getGeometryType() {
    return i.a(mCoreGeoprocessingFeatureSet.c());
  }

  /**
   * Gets the spatial reference for the FeatureSet.
   */
  @Override
  public SpatialReference getSpatialReference() {

    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingFeatureSet.e());
    }
    return mSpatialReference;
  }

  /**
   * Returns an {@link java.util.Iterator Iterator}.
   */
  @Override
  public Iterator<Feature> iterator() {

    // Each call returns a new iterator over the core features. The one handed out before is given
    // a() first and then dropped.
    if (mFeatureIterator != null) {
      mFeatureIterator.a();
    }

    mFeatureIterator = new q<>(mCoreGeoprocessingFeatureSet.f());
    return mFeatureIterator;
  }

  /**
   * A null core object gives null. The only construction path is this method.
   */
  public static GeoprocessingFeatureSet createFromInternal(
      CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
    return coreGeoprocessingFeatureSet != null ? new GeoprocessingFeatureSet(coreGeoprocessingFeatureSet) : null;
  }

  public CoreGeoprocessingFeatureSet getInternal() {
    return mCoreGeoprocessingFeatureSet;
  }
}
