package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssetGroup;
import java.util.List;

/**
 * A group of asset types of a network source, such as all the kinds of transformers.
 */
public final class UtilityAssetGroup {

  private final CoreUtilityAssetGroup mCoreUtilityAssetGroup;

  private UtilityAssetGroup(CoreUtilityAssetGroup coreUtilityAssetGroup) {
    mCoreUtilityAssetGroup = coreUtilityAssetGroup;
  }

  /**
   * Creates a UtilityAssetGroup from its core object.
   *
   * @param coreUtilityAssetGroup the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityAssetGroup createFromInternal(CoreUtilityAssetGroup coreUtilityAssetGroup) {
    return coreUtilityAssetGroup != null ? new UtilityAssetGroup(coreUtilityAssetGroup) : null;
  }

  public String getName() {
    return mCoreUtilityAssetGroup.getName();
  }

  public int getCode() {
    return mCoreUtilityAssetGroup.getCode();
  }

  public List<UtilityAssetType> getAssetTypes() {
    return CoreArrayList.wrap(mCoreUtilityAssetGroup.getAssetTypes());
  }

  public CoreUtilityAssetGroup getInternal() {
    return mCoreUtilityAssetGroup;
  }
}
