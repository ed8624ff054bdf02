/*
 * Wraps a core map service info and passes most getters straight through to it. The tile info is
 * the one derived value: it is built from the core tile info on first request and cached for later
 * calls. Instances exist only through createFromInternal, which returns null for a null core
 * object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceInfo;

/**
 * The metadata of a map service.
 */
public final class ArcGISMapServiceInfo {

  private final CoreArcGISMapServiceInfo mCoreArcGISMapServiceInfo;
  /**
   * The cached tile info wrapper is null until getTileInfo runs. It stays null, and is rebuilt on
   * the next call, whenever the factory returns null.
   */
  private TileInfo mTileInfo;

  private ArcGISMapServiceInfo(CoreArcGISMapServiceInfo coreArcGISMapServiceInfo) {
    mCoreArcGISMapServiceInfo = coreArcGISMapServiceInfo;
  }

  public static ArcGISMapServiceInfo createFromInternal(CoreArcGISMapServiceInfo coreArcGISMapServiceInfo) {
    return coreArcGISMapServiceInfo != null ? new ArcGISMapServiceInfo(coreArcGISMapServiceInfo) : null;
  }

  public String getUrl() {
    return mCoreArcGISMapServiceInfo.getURL();
  }

  public String getMapName() {
    return mCoreArcGISMapServiceInfo.getMapName();
  }

  public String getDescription() {
    return mCoreArcGISMapServiceInfo.getDescription();
  }

  public String getServiceDescription() {
    return mCoreArcGISMapServiceInfo.getServiceDescription();
  }

  public boolean isExportTilesAllowed() {
    return mCoreArcGISMapServiceInfo.isExportTilesAllowed();
  }

  public int getMaxExportTilesCount() {
    return mCoreArcGISMapServiceInfo.getMaxExportTilesCount();
  }

  public TileInfo getTileInfo() {
    if (mTileInfo == null) {
      mTileInfo = TileInfo.createFomInternal(mCoreArcGISMapServiceInfo.getTileInfo());
    }
    return mTileInfo;
  }

  public CoreArcGISMapServiceInfo getInternal() {
    return mCoreArcGISMapServiceInfo;
  }
}
