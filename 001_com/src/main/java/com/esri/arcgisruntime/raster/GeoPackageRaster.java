package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;

/**
 * A raster stored in a GeoPackage.
 */
public final class GeoPackageRaster extends Raster {

  private final CoreGeoPackageRaster mCoreGeoPackageRaster;

  private GeoPackageRaster(CoreGeoPackageRaster coreGeoPackageRaster) {
    super(coreGeoPackageRaster);
    mCoreGeoPackageRaster = coreGeoPackageRaster;
  }

  /**
   * Creates a GeoPackage raster from its core object.
   *
   * @param coreGeoPackageRaster the core raster
   * @return the raster, or null if coreGeoPackageRaster is null
   */
  public static GeoPackageRaster createFromInternal(CoreGeoPackageRaster coreGeoPackageRaster) {
    return coreGeoPackageRaster != null ? new GeoPackageRaster(coreGeoPackageRaster) : null;
  }

  public String getDescription() {
    return mCoreGeoPackageRaster.getDescription();
  }

  @Override
  public CoreGeoPackageRaster getInternal() {
    return mCoreGeoPackageRaster;
  }
}
