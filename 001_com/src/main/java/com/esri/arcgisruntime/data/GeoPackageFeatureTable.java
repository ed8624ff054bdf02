package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * The table of features in a GeoPackage file.
 *
 */
public final class GeoPackageFeatureTable extends FeatureTable {

  /**
   * The same object handed to super, kept with its narrower type so GeoPackage-specific calls need
   * no cast.
   */
  private final CoreGeoPackageFeatureTable mCoreGeoPackageFeatureTable;

  private static final WrapperCache.Callback<CoreGeoPackageFeatureTable, GeoPackageFeatureTable>
      WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreGeoPackageFeatureTable, GeoPackageFeatureTable>() {
        // Used by the cache to build a wrapper for a core table that has none yet.
        @Override public GeoPackageFeatureTable create(CoreGeoPackageFeatureTable coreGeoPackageFeatureTable) {
          return new GeoPackageFeatureTable(coreGeoPackageFeatureTable, false);
        }
      };

  private static final WrapperCache<CoreGeoPackageFeatureTable, GeoPackageFeatureTable> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private GeoPackageFeatureTable(CoreGeoPackageFeatureTable coreGeoPackageFeatureTable, boolean addToCache) {
    // super must run first, since the superclass constructor sets up the loadable adapter and
    // request listener on this core object.
    super(coreGeoPackageFeatureTable);
    mCoreGeoPackageFeatureTable = coreGeoPackageFeatureTable;
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreGeoPackageFeatureTable);
    }
  }

  /**
   * Returns the description of this feature table.
   *
   * @return the description of this feature table
   */
  public String getDescription() {
    return mCoreGeoPackageFeatureTable.getDescription();
  }

  /**
   * Returns the {@link GeoPackage} to which this feature table belongs.
   *
   * @return the GeoPackage containing this table
   */
  public GeoPackage getGeoPackage() {
    // Resolved through GeoPackage's cache, so the package comes back as its shared wrapper rather
    // than a new one.
    return GeoPackage.createFromInternal(mCoreGeoPackageFeatureTable.getGeoPackage());
  }

  /**
   * Gets corresponding internal object.
   *
   * @return CoreGeoPackageFeatureTable
   */
  @Override
  public CoreGeoPackageFeatureTable getInternal() {
    return mCoreGeoPackageFeatureTable;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Creates a GeoPackageFeatureTable from an internal object.
   *
   * @param coreGeoPackageFeatureTable the internal object
   * @return GeoPackageFeatureTable, or null if the internal object is null
   */
  public static GeoPackageFeatureTable createFromInternal(CoreGeoPackageFeatureTable coreGeoPackageFeatureTable) {
    // Null in gives null out. Otherwise one wrapper per core table is kept and returned.
    return coreGeoPackageFeatureTable != null ? WRAPPER_CACHE.get(coreGeoPackageFeatureTable) : null;
  }

}
