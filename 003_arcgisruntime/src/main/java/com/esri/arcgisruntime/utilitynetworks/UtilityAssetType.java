package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssetType;
import java.util.List;

/**
 * A kind of asset within an asset group; elements are created from it.
 */
public final class UtilityAssetType {

  private final CoreUtilityAssetType mCoreUtilityAssetType;

  private UtilityAssetType(CoreUtilityAssetType coreUtilityAssetType) {
    mCoreUtilityAssetType = coreUtilityAssetType;
  }

  /**
   * Creates a UtilityAssetType from its core object.
   *
   * @param coreUtilityAssetType the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityAssetType createFromInternal(CoreUtilityAssetType coreUtilityAssetType) {
    return coreUtilityAssetType != null ? new UtilityAssetType(coreUtilityAssetType) : null;
  }

  public String getName() {
    return mCoreUtilityAssetType.getName();
  }

  public int getCode() {
    return mCoreUtilityAssetType.getCode();
  }

  public List<UtilityCategory> getCategories() {
    return CoreArrayList.wrap(mCoreUtilityAssetType.getCategories());
  }

  public UtilityTerminalConfiguration getTerminalConfiguration() {
    return UtilityTerminalConfiguration.createFromInternal(mCoreUtilityAssetType.getTerminalConfiguration());
  }

  public CoreUtilityAssetType getInternal() {
    return mCoreUtilityAssetType;
  }
}
