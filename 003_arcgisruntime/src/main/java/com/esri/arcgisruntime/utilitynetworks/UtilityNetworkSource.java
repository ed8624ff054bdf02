package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSource;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;

import java.util.List;

/**
 * Instances come only from createFromInternal through a weak-reference cache. While a wrapper is
 * still reachable, the same core source maps to that same wrapper. Its cached asset groups and
 * feature table are therefore shared by everyone who holds it.
 */
public final class UtilityNetworkSource {

  private final CoreUtilityNetworkSource mCoreUtilityNetworkSource;
  private List<UtilityAssetGroup> mUtilityAssetGroups;
  private ArcGISFeatureTable mArcGISFeatureTable;

  /**
   * The type of the source in the UtilityNetworkSource.
   */
  public enum Type {
    /** The UtilityNetworkSource behaves as a junction. Junctions are the nodes of the utility network. */
    JUNCTION,
    /** The UtilityNetworkSource behaves as an edge. Edges are the links that form the edges of a network. */
    EDGE
  }

  /**
   * The type of the usage in the UtilityNetworkSource.
   */
  public enum UsageType {
    /**
     * The UtilityNetworkSource behaves as a device. A device has geometry like a point, but it connects to the network like a line.
     */
    DEVICE,
    /** The UtilityNetworkSource behaves as a junction. Junctions are the nodes of the utility network. */
    JUNCTION,
    /** The UtilityNetworkSource behaves as a line feature. */
    LINE,
    /** The UtilityNetworkSource is an assembly source. */
    ASSEMBLY,
    /** The UtilityNetworkSource is a subnet line source. */
    SUBNET_LINE,
    /** The UtilityNetworkSource is a structure junction source. */
    STRUCTURE_JUNCTION,
    /** The UtilityNetworkSource is a structure line source. */
    STRUCTURE_LINE,
    /** The UtilityNetworkSource is a structure boundary source. */
    STRUCTURE_BOUNDARY
  }

  /**
   * Callback creating new instances of {@link UtilityNetworkSource} for the wrapper cache.
   */
  private static final WrapperCache.Callback<CoreUtilityNetworkSource, UtilityNetworkSource> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreUtilityNetworkSource, UtilityNetworkSource>() {
        @Override
        public UtilityNetworkSource create(CoreUtilityNetworkSource coreUtilityNetworkSource) {
          // The cache calls this only when it holds no live wrapper for the given core source.
          return new UtilityNetworkSource(coreUtilityNetworkSource);
        }
      };

  /**
   * Weak reference cache mapping CoreUtilityNetworkSource as key to UtilityNetworkSource as value.
   */
  private static final WrapperCache<CoreUtilityNetworkSource, UtilityNetworkSource> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Returns a Utility Network Source object wrapping the internal resource.
   *
   * @param coreUtilityNetworkSource the internal resource
   * @return the source object, or null if the internal resource is null
   */
  public static UtilityNetworkSource createFromInternal(CoreUtilityNetworkSource coreUtilityNetworkSource) {
    if (coreUtilityNetworkSource != null) {
      // A null core source gives null without touching the cache.
      return WRAPPER_CACHE.get(coreUtilityNetworkSource);
    }
    return null;
  }

  /**
   * Constructor for UtilityNetworkSource object
   *
   * @param coreUtilityNetworkSource the internal utility network source to wrap
   */
  private UtilityNetworkSource(CoreUtilityNetworkSource coreUtilityNetworkSource) {
    mCoreUtilityNetworkSource = coreUtilityNetworkSource;
  }

  /**
   * Returns the asset group matching the specified name. Returns null if not found
   *
   * @param assetGroupName name of the asset group
   * @return asset group
   */
  public UtilityAssetGroup getAssetGroup(String assetGroupName) {
    // This is not cached. Each call looks the name up in the core, and an unknown name gives null.
    Preconditions.checkNotEmpty(assetGroupName, "assetGroupName");
    return UtilityAssetGroup.createFromInternal(mCoreUtilityNetworkSource.getAssetGroup(assetGroupName));
  }

  /**
   * Returns the list of asset groups.
   *
   * @return list of asset groups defined in the utility network source
   */
  public List<UtilityAssetGroup> getAssetGroups() {
    if (mUtilityAssetGroups == null) {
      // The list is built once, is unmodifiable, and is then reused on every call.
      mUtilityAssetGroups = CoreArrayList.wrap(mCoreUtilityNetworkSource.getAssetGroups());
    }
    return mUtilityAssetGroups;
  }

  /**
   * Returns the feature table for the utility network source.
   *
   * @return feature table for the utility network source
   */
  public ArcGISFeatureTable getFeatureTable() {
    if (mArcGISFeatureTable == null) {
      // The table is converted once and cast to ArcGISFeatureTable. If the core returns no table,
      // the field stays null and the next call converts again.
      mArcGISFeatureTable = (ArcGISFeatureTable) CoreTypeConverterUtil.convertToPublic(mCoreUtilityNetworkSource.getFeatureTable());
    }
    return mArcGISFeatureTable;
  }

  /**
   * Returns the ID of the utility network source.
   *
   * @return ID of the utility network source
   */
  public int getSourceId() {
    return mCoreUtilityNetworkSource.getSourceId();
  }

  /**
   * Returns the name of the utility network source.
   *
   * @return name of the utility network source
   */
  public String getName() {
    return mCoreUtilityNetworkSource.getName();
  }

  /**
   * Returns the usage type of the utility network source.
   *
   * @return usage type of the utility network source
   */
  public UsageType getSourceUsageType() {
    // The usage type is converted from the core enum on every call and is not cached.
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityNetworkSource.getSourceUsageType());
  }

  /**
   * Returns the type of the network source.
   *
   * @return type of the network source
   */
  public Type getSourceType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityNetworkSource.getSourceType());
  }

  /**
   * Get the internally stored CoreUtilityNetworkSource
   *
   * @return CoreUtilityNetworkSource
   */
  public CoreUtilityNetworkSource getInternal() {
    return mCoreUtilityNetworkSource;
  }
}
