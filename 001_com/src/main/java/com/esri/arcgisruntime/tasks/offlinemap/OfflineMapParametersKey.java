package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapParametersKey;
import com.esri.arcgisruntime.layers.Layer;

/**
 * A key that references a Layer or ServiceFeatureTable taken offline.
 *
 * An application might use OfflineMapParametersKeys to find the parameters or child jobs for a given Layer or
 * ServiceFeatureTable.
 */
public final class OfflineMapParametersKey {

  private final CoreOfflineMapParametersKey mCoreOfflineMapParametersKey;

  /**
   * Both public constructors reject null before creating the core key, so every key built here
   * refers to a layer or a service feature table.
   */
  public OfflineMapParametersKey(Layer layer) {

    Preconditions.checkNotNull(layer, "layer");
    mCoreOfflineMapParametersKey = new CoreOfflineMapParametersKey(layer.getInternal());
  }

  public OfflineMapParametersKey(ServiceFeatureTable serviceFeatureTable) {

    Preconditions.checkNotNull(serviceFeatureTable, "serviceFeatureTable");
    mCoreOfflineMapParametersKey = new CoreOfflineMapParametersKey(serviceFeatureTable.getInternal());
  }

  private OfflineMapParametersKey(CoreOfflineMapParametersKey coreOfflineMapParametersKey) {

    mCoreOfflineMapParametersKey = coreOfflineMapParametersKey;
  }

  /**
   * Returns the URL of the service referenced by this key.
   *
   * @return the service URL
   */
  public String getServiceUrl() {

    return mCoreOfflineMapParametersKey.getServiceUrl();
  }

  /**
   * Returns the {@link Type} of this OfflineMapParametersKey.
   *
   * @return the type of job this key is referencing
   */
  public Type getType() {

    return EnumConverter.convert(mCoreOfflineMapParametersKey.getType());
  }

  /**
   * Returns a hash code value for the object.
   *
   * @return hash code value
   */
  @Override
  public int hashCode() {

    // The core hash is a long, and the cast keeps only its low 32 bits. Keys with different core
    // hashes can therefore share a Java hash code; equals still tells them apart.
    return (int) mCoreOfflineMapParametersKey.getHash();
  }

  /**
   * Indicates if the object parameter is the same.
   *
   * @param obj The object to compare to this
   * @return truth of equality
   */
  @Override
  public boolean equals(Object obj) {

    // Equality is decided by the core keys, not by Java identity. Two separate wrappers compare
    // equal whenever their core keys do, which lets them work as map keys together with hashCode.
    // Null and objects of other types fail the instanceof check and give false.
    boolean isEqual = false;
    if (obj instanceof OfflineMapParametersKey) {
      CoreOfflineMapParametersKey coreKey = ((OfflineMapParametersKey)obj).mCoreOfflineMapParametersKey;
      isEqual = mCoreOfflineMapParametersKey.isEqualTo(coreKey);
    }

    return isEqual;
  }

  /**
   * The type of job referenced by this key.
   */
  public enum Type {
    /**
     * Referencing a generate geodatabase job.
     */
    GENERATE_GEODATABASE,
    /**
     * Referencing an export tile cache job.
     */
    EXPORT_TILE_CACHE,
    /**
     * Referencing an export vector tiles job.
     */
    EXPORT_VECTOR_TILES
  }

  public CoreOfflineMapParametersKey getInternal() { return mCoreOfflineMapParametersKey; }

  public static OfflineMapParametersKey createFromInternal(CoreOfflineMapParametersKey
      coreOfflineMapParametersKey) {

    return (coreOfflineMapParametersKey != null) ? new OfflineMapParametersKey(coreOfflineMapParametersKey) : null;
  }
}
